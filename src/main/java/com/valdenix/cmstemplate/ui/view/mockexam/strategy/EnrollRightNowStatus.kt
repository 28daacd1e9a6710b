/*
 * Handles the open-for-enrollment state. showUI fills the avatar row and the enrolled count.
 * onConfirm either subscribes a signed-in user to the exam by examNumber or sends the user to
 * login, tagged with this object's hashCode. When a SignNotifyFromEvent carrying that id arrives
 * over EventBus, onConfirm runs again, so enrollment resumes after login. This works only between
 * onAttached and onDetached. A successful subscription offers to add the exam to the calendar.
 */
package com.valdenix.cmstemplate.ui.view.mockexam.strategy

import android.Manifest
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.CMSApi
import com.valdenix.cmstemplate.api.model.UserExamInfo
import com.valdenix.cmstemplate.api.model.UserExamStatusEnum
import com.valdenix.cmstemplate.statistic.trackAddCalendarClick
import com.valdenix.cmstemplate.statistic.trackEnrollRightNowClick
import com.valdenix.cmstemplate.statistic.trackMockLoginShow
import com.valdenix.cmstemplate.ui.view.mockexam.MockExamBottomEnrollView
import com.valdenix.cmstemplate.util.findCMSLifecycleOwner
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.permission.IPermissionRequestCallBack
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.courseapi.ICourseService
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.router.common.LoginIntentData
import com.callaria.superclass.router.event.SignNotifyFromEvent
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.toast.ToastManager

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 立即报名
 */
class EnrollRightNowStatus(val userView: MockExamBottomEnrollView) : AbsMockExamStatus(userView) {
    /**
     * Kept so that onDetached can recycle the permission request made from the enroll dialog.
     */
    private var permissionManager: RuntimePermissionManager? = null
    private val requestCode = 12321

    override fun getStatus(): UserExamStatusEnum {
        return UserExamStatusEnum.SUBSCRIBE_START
    }

    override fun showUI() {
        binding.avatar.apply {
            visibility = View.VISIBLE
            // Any previous loop is stopped before the new list is set, and empty URLs are dropped.
            stopLoop()
            val avatarUrlList = userView.userExamInfo.avatarList
            setAvatar(avatarUrlList.filter { it.isNotEmpty() })
        }

        binding.btnConfirm.text = userView.context.getString(R.string.cms_mock_exam_enroll_right_now)
        binding.btnConfirm.isEnabled = true
        binding.tvEnrollCount.text = String.format(
            userView.context.getString(R.string.cms_mock_exam_enrolled_count),
            userView.userExamInfo.testCount
        ).let {
            SpannableString(
                it
            ).apply {
                val changeColor = ContextCompat.getColor(IAppContext.getApplication(), R.color.colorB2B7C1)
                // The gray span starts after as many characters as the count has digits, so the
                // format string is expected to begin with the count. For testCount 1234, the first
                // 4 characters keep the default color and the rest is grayed.
                val start = userView.userExamInfo.testCount.toString().length
                val end = this.length
                this.setSpan(ForegroundColorSpan(changeColor), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }


    override fun onConfirm() {
        val userView = userView

        trackEnrollRightNowClick(userView.trackCommonParam)
        if (SignInUser.getInstance().isSignIn()) {

            // If no lifecycle owner is found for the view, the click is dropped silently and no
            // request is sent.
            val lifecycleOwner = userView.binding.root.findCMSLifecycleOwner() ?: return
            lifecycleOwner.lifecycleScope.launch {
                val map = mapOf(
                    "examNumber" to userView.userExamInfo.examNumber
                )
                val result = apiCall {
                    CMSApi.mockExamService.subscribeMockExam(map)
                }
                // Only Success and Failure are handled; any other result leaves the bar unchanged.
                if (result is Success) {
                    // true opens the calendar dialog. false ends the flow through timeOut and
                    // shows a toast instead.
                    if (result.data.subscribeResult) {
                        showEnrollSuccessDialog(userView.userExamInfo)
                    } else {
                        userView.timeOut()
                        ToastManager.getInstance().showToast(userView.context, "报名成功")
                    }
                } else if (result is Failure) {
                    ToastManager.getInstance().showToast(userView.context, result.exception.message)
                }
            }
        } else {
            trackMockLoginShow(userView.trackCommonParam, "register")
            //去登录
            goToLogin()
        }
    }

    private fun goToLogin() {
        // The login screen is reached through an IntentService found by ARouter path. If the
        // lookup returns something else, the as? cast skips the call. callbackId is matched later
        // in onEvent.
        val instance = ARouter.getInstance().build("/scheme/intent_service").navigation()
        (instance as? IntentService)?.navigateToLogin(
            IAppContext.getApplication(),
            LoginIntentData(
                callbackId = hashCode().toString()
            )
        )
    }

    override fun onDetached() {
        // After unregistering, login events no longer reach this status once the view detaches.
        permissionManager?.recycle(this)
        EventBus.getDefault().unregister(this)
        super.onDetached()
    }

    override fun onAttached() {
        // Must be balanced by onDetached, because EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this)
        super.onAttached()
    }

    /**
     * POSTING runs the handler on whichever thread posted the event, so onConfirm and its
     * coroutine launch start from that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignNotifyFromEvent) {
        // Only the login started by this instance matches; events with other callback ids are
        // ignored.
        if (event.callbackId == hashCode().toString()) {
            onConfirm()
        }
    }

    private fun showEnrollSuccessDialog(userExamInfo: UserExamInfo) {
        DialogUtils.dialogMessage(
            userView.context
            , "报名成功", "开考前提醒进入考场，是否确认加入到日历？"
            , userView.context.getString(R.string.ok_text)
            , "以后再说"
        ) { type ->
            onEnrollDialogClick(userExamInfo, type)
        }
    }


    private fun onEnrollDialogClick(userExamInfo: UserExamInfo, type: CommonDialog.CommonDialogClickType) {
        // Both dialog choices end with timeOut. Only Ok also requests calendar permission and
        // tracks the click.
        if (type === CommonDialog.CommonDialogClickType.Ok) {
            // request permission 请求日历权限
            val permissionBuild = PermissionsEntity.PermissionBuild(
                arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), requestCode)
                .necessary(false)
                .title("日历权限")
                .addRequestCallBack(object : IPermissionRequestCallBack {
                    // A denial does nothing, since the request is marked not necessary.
                    override fun onPermissionGainedFailed(requestCode: Int) {}
                    override fun onPermissionGainedSuccess(requestCode: Int) {
                        //添加日历
                        val operateType = JSONObject().also {
                            it.put("type", "add")
                            val calenderValues = JSONObject().also {
                                it.put("title", userExamInfo.examName)
                                it.put("desc", "")
                                it.put("startTime", (userExamInfo.startTime / 1000L).toString())
                                it.put("endTime", (userExamInfo.endTime / 1000L).toString())
                            }
                            it.put("values", calenderValues)
                        }
                        val courseService = ARouter.getInstance().build("/courser/service").navigation(userView.context)
                        (courseService as ICourseService).addOrDelCalendar(userView.context, operateType)
                        ToastManager.getInstance().showToast(userView.context, "添加成功")
                    }
                })
                .build()
            permissionManager = RuntimePermissionManager.requestPermission(permissionBuild, userView.context)

            // Runs right after the request is issued, without waiting for the permission result.
            userView.timeOut()
            trackAddCalendarClick(userView.trackCommonParam)
        } else {
            userView.timeOut()
        }
    }
}
