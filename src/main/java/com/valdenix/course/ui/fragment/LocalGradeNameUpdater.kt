/*
 * Refreshes the stored local grade name from the current local grade id, then redraws the
 * fragment's city label.
 */
package com.valdenix.course.ui.fragment

import com.valdenix.course.util.SelectedStageManager
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.account.localGradeName

class LocalGradeNameUpdater(
    private val fragment: NewHomeFragment,
) : () -> Unit {
    override fun invoke() {
        SelectedStageManager.obtainGradeNameByGradeId(localGradeId).let {
            // A blank lookup keeps the previous name and skips the label refresh.
            if (it.isNotBlank()) {
                localGradeName = it
                fragment.updateCityLabel()
            }
        }
    }
}
