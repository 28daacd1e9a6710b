/*
 * Drives the bar while an exam is in progress. showUI enables the continue button, hides the
 * avatars and then chooses between a fixed deadline line and a countdown. onCountDowning renders a
 * remaining time with the "内完成" suffix. On confirm, a signed-in user gets the exam link opened in
 * a web page; otherwise control returns to the view through timeOut.
 */
package com.valdenix.cmstemplate.ui.view.mockexam.strategy

import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.UserExamStatusEnum
import com.valdenix.cmstemplate.statistic.trackContinueExamClick
import com.valdenix.cmstemplate.ui.view.mockexam.MockExamBottomEnrollView
import com.valdenix.cmstemplate.util.DateUtil
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.router.service.WebService

/**
 * 继续考试
 */
class ContinueExamStatus(private val userView: MockExamBottomEnrollView) : MockExamWithTimerStatus(userView) {

    override fun getStatus(): UserExamStatusEnum {
        return UserExamStatusEnum.CONTINUE_EXAM
    }

    override fun showUI() {
        binding.btnConfirm.text = binding.root.context.getString(R.string.cms_mock_exam_continue_exam)
        binding.btnConfirm.isEnabled = true
        binding.avatar.visibility = View.GONE
        onCountDownShow()
    }

    override fun onCountDownShow() {
        val info = userView.userExamInfo
        // Remaining time is the deadline minus the current clock, shifted by timesOffset. With 11
        // days left this is 950,400,000 ms, which is at or above tenDay, so only the formatted
        // deadline is shown and no countdown starts.
        val leaveTime: Long = (info.blockTime
            - System.currentTimeMillis() + info.timesOffset)
        //大于十天就不会倒计时
        if (leaveTime >= tenDay) {
            binding.tvEnrollCount.text = pickNumRed(DateUtil.getFormatTime(info.blockTime) + " 前完成")
        } else {
            // 开启倒计时
            userView.startCountDown(leaveTime)
        }
    }

    override fun onCountDowning(time: Long) {
        binding.tvEnrollCount.text = pickNumRed(DateUtil.formatLeaveTime(time) + " 内完成")
    }

    override fun onConfirm() {
        val view = userView
        trackContinueExamClick(view.trackCommonParam)
        if (SignInUser.getInstance().isSignIn()) {
            // The web provider is looked up through ARouter by path and cast directly to
            // WebService. It then opens the link as a new task with the navigation bar and right
            // button hidden.
            val webService = ARouter.getInstance().build("/web/provider").navigation(view.binding.root.context) as WebService
            val controlParams = WebService.ControlParams()
            controlParams.showRightBtn = false
            controlParams.showNavigationBar = false
            controlParams.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            webService.openWeb(view.binding.root.context, view.userExamInfo.link, controlParams, null)
        } else {
            view.timeOut()
        }
    }
}
