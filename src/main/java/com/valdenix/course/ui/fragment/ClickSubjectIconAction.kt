/*
 * Wraps the fragment's subject icon click handler as a no-argument function.
 */
package com.valdenix.course.ui.fragment

class ClickSubjectIconAction(
    private val fragment: NewHomeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.clickSubjectIcon()
    }
}
