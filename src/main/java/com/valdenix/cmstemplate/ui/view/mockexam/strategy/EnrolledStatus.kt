/*
 * Drives the bottom enroll bar once the user has signed up for the exam. The confirm button is
 * disabled, and the time left until the exam starts picks the display: at or beyond tenDay it
 * shows avatars and the enrolled count, below it the avatars are hidden and the view's countdown
 * starts. The exam data comes from the enclosing MockExamBottomEnrollView, and onCountDowning
 * rewrites the count label for each time value it receives.
 */
package com.valdenix.cmstemplate.ui.view.mockexam.strategy

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.UserExamStatusEnum
import com.valdenix.cmstemplate.ui.view.mockexam.MockExamBottomEnrollView
import com.valdenix.cmstemplate.util.DateUtil
import com.callaria.superclass.base.IAppContext

/**
 * --------------------------------------------------------------------
 *
 * 描述：预约显示状态
 *
 * --------------------------------------------------------------------
 */
class EnrolledStatus(userView: MockExamBottomEnrollView) : MockExamWithTimerStatus(userView) {

    private val enrollView = userView

    override fun getStatus() = UserExamStatusEnum.SUBSCRIBE

    override fun showUI() {
        binding.btnConfirm.text = binding.root.context.getString(R.string.cms_mock_exam_enrolled)
        // The button stays disabled because onConfirm does nothing in this state.
        binding.btnConfirm.isEnabled = false

        onCountDownShow()
    }

    override fun onCountDownShow() {
        val userExamInfo = enrollView.userExamInfo
        val timesOffset = userExamInfo.timesOffset
        // timesOffset shifts the device clock, e.g. startTime 1,000,000, now 400,000 and offset
        // 100,000 give 700,000 ms left.
        val leaveTime = userExamInfo.startTime - System.currentTimeMillis() + timesOffset

        if (leaveTime >= tenDay) {
            // 距离开始大于等于10d 显示头像
            binding.avatar.stopLoop()

            // Empty avatar entries are dropped, and the loop is stopped before the list is
            // replaced.
            binding.avatar.setAvatar(userExamInfo.avatarList.filter { it.isNotEmpty() })
            binding.avatar.visibility = View.VISIBLE
            // The gray span runs from index testCount.toString().length to the end, so a count of
            // 128 leaves the first three characters in their default color.
            val enrollCountText = SpannableString(
                    String.format(
                            binding.root.context.getString(R.string.cms_mock_exam_enrolled_count),
                            userExamInfo.testCount
                    )
            )
            // 人数之后的文字置灰
            enrollCountText.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(IAppContext.application, R.color.colorB2B7C1)),
                    userExamInfo.testCount.toString().length,
                    enrollCountText.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            binding.tvEnrollCount.text = enrollCountText
        } else {
            // 距离开始小于10d 显示倒计时（需要自动刷新）
            binding.avatar.visibility = View.GONE
            // leaveTime is passed as is, even when it is zero or negative.
            enrollView.startCountDown(leaveTime)
        }
    }

    override fun onCountDowning(time: Long) {
        enrollView.binding.tvEnrollCount.text = pickNumRed("距开始 ${DateUtil.formatLeaveTime(time)}")
    }

    override fun onConfirm() {
    }
}
