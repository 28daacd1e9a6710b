/*
 * Passes a selected grade TabOption, as a plain function, to the fragment's gradeClickResponse.
 */
package com.valdenix.course.ui.fragment

import com.callaria.superclass.ui.view.tab.data.TabOption

class GradeClickListener(
    private val fragment: NewHomeFragment,
) : (TabOption) -> Unit {
    override fun invoke(tabOption: TabOption) {
        fragment.gradeClickResponse(tabOption)
    }
}
