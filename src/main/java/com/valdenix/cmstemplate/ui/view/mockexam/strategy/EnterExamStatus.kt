/*
 * Drives the bottom enroll bar while the exam can be entered, from the enter-exam click through a
 * login round trip to the exam web page. showUI enables the button, then onCountDownShow either
 * prints the entry deadline or starts the view's countdown, based on the time left until endTime.
 * A click opens the exam link for a signed-in user; otherwise it starts login tagged with this
 * object's hashCode. The matching SignNotifyFromEvent, received only between onAttached and
 * onDetached, refetches the exam and opens its fresh link before switching the view state.
 */
package com.valdenix.cmstemplate.ui.view.mockexam.strategy

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.UserExamStatusEnum
import com.valdenix.cmstemplate.statistic.trackEnterExamClick
import com.valdenix.cmstemplate.statistic.trackMockLoginShow
import com.valdenix.cmstemplate.ui.view.mockexam.MockExamBottomEnrollView
import com.valdenix.cmstemplate.util.DateUtil
import com.valdenix.cmstemplate.util.findCMSLifecycleOwner
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.event.SignNotifyFromEvent
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.router.service.WebService
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.toast.ToastManager
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * --------------------------------------------------------------------
 *
 * 描述：进入考试状态
 *
 * --------------------------------------------------------------------
 */
class EnterExamStatus(userView: MockExamBottomEnrollView) : MockExamWithTimerStatus(userView) {
    private val enrollView = userView

    override fun getStatus() = UserExamStatusEnum.ENTER_EXAM

    override fun showUI() {
        binding.btnConfirm.text = binding.root.context.getString(R.string.cms_mock_exam_enter_exam)
        binding.btnConfirm.isEnabled = true
        binding.avatar.visibility = View.GONE

        onCountDownShow()
    }

    override fun onCountDownShow() {
        val userExamInfo = enrollView.userExamInfo
        // Measured to endTime, not startTime, and corrected by timesOffset like the enrolled
        // state.
        val leaveTime = userExamInfo.endTime - System.currentTimeMillis() + userExamInfo.timesOffset

        // At or beyond tenDay a fixed deadline is shown, so no countdown is started.
        if (leaveTime >= tenDay) {
            // 距离结束大于等于10d 显示年月日
            binding.tvEnrollCount.text = pickNumRed("${DateUtil.getFormatTime(userExamInfo.endTime)} 前入场")
        } else {
            // 距离结束小于10d 显示倒计时（需要自动刷新）
            enrollView.startCountDown(leaveTime)
        }
    }

    override fun onCountDowning(time: Long) {
        binding.tvEnrollCount.text = pickNumRed("${DateUtil.formatLeaveTime(time)} 内入场")
    }

    /**
     * The click is tracked before the sign-in check, so both branches report it.
     */
    override fun onConfirm() {
        // 上报
        trackEnterExamClick(enrollView.trackCommonParam)
        if (SignInUser.getInstance().isSignIn) {
            // 跳web
            ARouter.getInstance().build("/web/provider").navigation(enrollView.binding.root.context).let {
                (it as WebService).openWeb(
                        enrollView.binding.root.context,
                        enrollView.userExamInfo.link,
                        WebService.ControlParams().apply {
                            showRightBtn = false
                            showNavigationBar = false
                            // NEW_TASK lets the page open from a non-Activity context.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        },
                        null
                    )
            }
        } else {
            trackMockLoginShow(enrollView.trackCommonParam, "enter")
            // 跳转登录
            launchLogin()
        }
    }

    /**
     * POSTING runs the handler on whatever thread posts the event; the network work is moved into
     * a coroutine.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignNotifyFromEvent) {
        // Only the login started by this instance's launchLogin carries this callbackId, so other
        // login results are ignored.
        if (event.callbackId == hashCode().toString()) {
            // If no lifecycle owner is found, nothing is fetched and the state does not change.
            enrollView.binding.root.findCMSLifecycleOwner()?.lifecycleScope?.launch {
                val params = mapOf("examNumber" to enrollView.userExamInfo.examNumber)
                // The exam is fetched again after login so its link and status are current. The
                // page opens unless the status is EXAM_END, and timeOut runs after every
                // successful fetch.
                when (val result = apiCall { CMSApi.mockExamService.fetchSingleMockExam(params) }) {
                    is Success -> {
                        // 跳web
                        if (result.data.userExamStatus.status != UserExamStatusEnum.EXAM_END) {
                            ARouter.getInstance().build("/web/provider").navigation(enrollView.binding.root.context).let {
                                (it as WebService).openWeb(
                                            enrollView.binding.root.context,
                                            result.data.link,
                                            WebService.ControlParams().apply {
                                            showRightBtn = false
                                            showNavigationBar = false
                                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        },
                                            null
                                        )
                            }
                        }

                        // 切换状态
                        enrollView.timeOut()
                    }

                    is Failure -> {
                        // 失败，展示toast
                        ToastManager.getInstance().showToast(
                                IAppContext.application, result.exception.message
                        )
                    }
                }

            }
        }
    }

    /**
     * Registering here and unregistering in onDetached keeps the two calls paired; registering a
     * second time without detaching makes EventBus throw.
     */
    override fun onAttached() {
        EventBus.getDefault().register(this)
        super.onAttached()
    }

    override fun onDetached() {
        EventBus.getDefault().unregister(this)
        super.onDetached()
    }

    /**
     * If the router does not return an IntentService, the safe cast gives null and no login
     * starts.
     */
    private fun launchLogin() {
        val loginIntent = ARouter
            .getInstance()
            .build("/scheme/intent_service")
            .navigation() as? IntentService
        loginIntent?.navigateToLogin(
                IAppContext.application,
                LoginIntentData(callbackId = hashCode().toString())
        )
    }
}
