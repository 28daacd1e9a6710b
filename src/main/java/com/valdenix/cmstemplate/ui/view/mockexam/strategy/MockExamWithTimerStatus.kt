/*
 * Base for states that show a countdown, adding display and tick hooks with empty attach and
 * detach callbacks.
 */
package com.valdenix.cmstemplate.ui.view.mockexam.strategy

import com.valdenix.cmstemplate.ui.view.mockexam.MockExamBottomEnrollView

abstract class MockExamWithTimerStatus(userView: MockExamBottomEnrollView) : AbsMockExamStatus(userView) {

    /**
     * 显示倒计时
     */
    abstract fun onCountDownShow()

    /**
     * 倒计时刷新
     */
    abstract fun onCountDowning(time: Long)

    /**
     * Subclasses may override this while still calling super.
     */
    override fun onAttached() {

    }

    override fun onDetached() {

    }

}
