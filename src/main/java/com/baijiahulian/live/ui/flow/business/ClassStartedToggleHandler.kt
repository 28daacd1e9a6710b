/*
 * Boolean callback that shows the class start countdown only when passed true; false does nothing.
 */
package com.baijiahulian.live.ui.flow.business

internal class ClassStartedToggleHandler(
    private val fragment: FlowFragment
) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (b) {
            fragment.showClazzStartTimeCountDown(true)
        }
    }
}
