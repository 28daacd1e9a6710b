/*
 * Books and cancels a live-stream reminder from a card, choosing between booking at once, asking
 * for notification permission first, or first switching on server-side push. Clicks enter at
 * doAppointmentOrCancelAction, which uses orderStatus to choose the cancel dialog or
 * handleAppointmentClick. The booking path then runs through requestMessageStatus and
 * makeAppointment, sometimes through enableNotificationPush, and ends in onAppointmentResult.
 * Every request and tracking call reads the values set by bindData, so bindData should run first.
 * The host must forward onResume so that a return from system settings resumes booking, and
 * registerAppointmentByLogin lets SignedInStateCollector restart a click that login interrupted.
 */
package com.callaria.superclass.common.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.ad.R
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.CommonPrefHelper
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.api.CommonApiService
import com.callaria.superclass.common.bean.RemindData
import com.callaria.superclass.common.logic.liveCancelDialogBtnClick
import com.callaria.superclass.common.logic.liveCancelDialogShow
import com.callaria.superclass.common.logic.liveRemindDialogOpenClick
import com.callaria.superclass.common.logic.liveRemindDialogShow
import com.callaria.superclass.common.logic.liveReservationSuccess
import com.callaria.superclass.common.logic.showCancelReservationDialog
import com.callaria.superclass.common.logic.showLiveRemindDialog
import com.callaria.superclass.common.logic.showReservationSuccessfulDialog
import com.callaria.superclass.common.logic.LiveSellCourseHelper
import com.callaria.superclass.common.util.NotificationUtil
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.router.service.IntentService
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import kotlinx.coroutines.launch

/**
 * Holds per-card state across asynchronous callbacks; userOrderStatus seeds orderStatus, where 1
 * means booked and any other value means not booked.
 */
class LiveSaleAppointmentHelper(private val context: Context, userOrderStatus: Int = 0) {
    /**
     * Set only when the user chooses to open system notification settings from the remind dialog;
     * onResume reads and clears it, so the check runs once per trip to settings.
     */
    private var awaitingNotificationSettings: Boolean = false
    // Set by onResume so that the booking it starts shows a toast instead of the success dialog.
    private var toastOnBookingSuccess: Boolean = false
    /**
     * Until bindData runs these are null, so a booking would send null fields and a start time of
     * 0.
     */
    private var liveAdData: InEndLiveAdData? = null
    private var adSlotId: String? = null
    private var coverUrl: String? = null
    private var adSlotName: String? = null

    /**
     * Backing storage for the public callback properties near the end of the class, which only
     * forward to these fields.
     */
    private var appointmentSuccessCallback0: (() -> Unit)? = null
    private var appointmentCancelCallback0: (() -> Unit)? = null
    private var orderStatus: Int = userOrderStatus
    /**
     * Passed to every tracking call; it stays empty until bindData sets it.
     */
    private var pageId: String = ""

    // 登录未结束；过程中的状态
    var loginPending: Boolean = false
    // 登录完成前提状态
    var readyToProceed: Boolean = true

    /**
     * Replaces all bound values at once; the optional slot strings default to empty rather than
     * null, so rebinding without them clears the earlier values.
     */
    fun bindData(extraData: InEndLiveAdData, gtAdsoltId: String = "", coverUrl: String = "", gtAdsoltName: String = "", pageId: String) {
        this.liveAdData = extraData
        this.adSlotId = gtAdsoltId
        this.coverUrl = coverUrl
        this.adSlotName = gtAdsoltName
        this.pageId = pageId
    }

    /**
     * Overrides the booked state this helper knows, which decides the branch
     * doAppointmentOrCancelAction takes; booking and cancelling also rewrite it to 1 and 0.
     */
    fun setUserOrderStatus(status: Int) {
        this.orderStatus = status
    }

    // 开启通知提醒弹窗
    private var remindDialog: GTUIDialog? = null

    companion object {
        const val DEFAULT_PAGE_ID = "5311152778602496"

    }

    private fun log(logMsg: String) {
        MyLogger.d("liveSaleCardView", logMsg)
    }

    /**
     * There are three cases. If the server push switch is on, book now. If this is a
     * push-permission flow with the switch off, turn the switch on first, and that call comes back
     * here with (true, true, ...), showing the dialog unless a success toast is due. Otherwise
     * book right away with the dialog suppressed.
     */
    private fun makeAppointment(openNotification: Boolean,
                                isPushAction: Boolean,
                                canDisplayDialog: Boolean,
    ) {
        log("去预约 makeAppointment isOn = $openNotification, isPushAction = $isPushAction")
        // Example: on the SMS path the switch is off and isPushAction is false, so the else branch
        // re-enters with (true, true, false), and booking runs with isPushAction true and no
        // dialog.
        when {
            // 消息推送开关已打开，打开预约
            openNotification -> {
                LiveSellCourseHelper(context).apply {
                    setListener {
                        onAppointmentResult(this, canDisplayDialog, isPushAction)
                    }
                    // The start time is divided by 1000 before sending, so 90000 becomes 90, and
                    // it falls back to 0 when there is no data or start time.
                    makeAppointmentForLiveSellCourse(liveAdData?.roomId,
                            liveAdData?.startTime?.div(1000) ?: 0L,
                            adSlotId,
                            liveAdData?.subject,
                            liveAdData?.streamer,
                            localGradeId.toString(),
                            coverUrl,
                            adSlotName,
                            liveAdData?.id.toString(),
                            isPushAction)
                }
            }
            // 系统通知回调后开启消息推送
            isPushAction -> {
                enableNotificationPush()
            }
            // 非系统通知回调，直接预约
            else -> {
                makeAppointment(true, true, false)
            }
        }
    }

    /**
     * Runs when LiveSellCourseHelper reports back. On success it marks the card booked and fires
     * the success callback, then toastOnBookingSuccess decides the toast and canDisplayDialog
     * decides the dialog. On failure only the helper's error message is shown.
     */
    private fun onAppointmentResult(helper: LiveSellCourseHelper, canDisplayDialog: Boolean, isPushAction: Boolean) {
        if (helper.isSuccess) {
            // 更新订单状态
            orderStatus = 1
            appointmentSuccessCallback?.invoke()
            if (toastOnBookingSuccess) {
                liveReservationSuccess(liveAdData, pageId, true, "toast")
                GTUIToastManager.showToast(" 预约成功，开播时将会通过APP消息通知您")
            }
            log("展示预约成功弹窗")
            if (canDisplayDialog) {
                liveReservationSuccess(liveAdData, pageId, isPushAction, "window")
                showReservationSuccessfulDialog(context, liveAdData?.subject)
            }
        } else  {
            ToastManager.getInstance().showToast(context, helper.errorMsg)
        }
        // Cleared in both outcomes so that a later booking does not inherit the toast request.
        toastOnBookingSuccess = false
    }

    /**
     * Entry point for the card's button: orderStatus 1 opens the cancel confirmation, and any
     * other value starts booking.
     */
    fun doAppointmentOrCancelAction() {
        if (orderStatus == 1) {
            // 展示取消预约弹窗
            showCancelAppointmentDialog()
        } else {
            handleAppointmentClick()
        }
    }

    // 处理未登录时注册的事件
    fun registerAppointmentByLogin(lifecycleOwner: LifecycleOwner) {
        // Collection runs in the owner's lifecycleScope, so it stops when the owner is destroyed;
        // each emitted sign-in state goes to SignedInStateCollector.
        lifecycleOwner.lifecycleScope.launch{
            SignInUser.getInstance().signedInState.collect(
                SignedInStateCollector(this@LiveSaleAppointmentHelper)
            )
        }
    }

    /**
     * A signed-out user is sent to login, and the click is kept in loginPending for
     * SignedInStateCollector to replay. A signed-in user without system notification permission
     * sees the remind dialog. With permission the flow goes straight to requestMessageStatus(true,
     * true), whose booking shows the success dialog.
     */
    fun handleAppointmentClick() {
        if (SignInUser.getInstance().isSignIn.not()) {
            loginPending = true
            // Login is reached through a routed service; if the route does not give an
            // IntentService, nothing opens but loginPending stays set.
            val intentService = ARouter.getInstance().build("/scheme/intent_service").navigation()
            if (intentService is IntentService) {
                intentService.navigateToLogin(context, 1)
            }
            return
        }
        val isEnabled = NotificationUtil.areNotificationsEnabled(context)
        log("点击预约按钮，push权限 isEnabled = $isEnabled")
        if (!isEnabled) {
            // 未开启，去弹窗开启
            liveRemindDialogShow(liveAdData, pageId)
            // The dialog is kept so that onResume can dismiss it after the user grants permission
            // in settings.
            remindDialog = showLiveRemindDialog(context) { agree, openNotification ->
                if (agree) {
                    if (openNotification) {
                        liveRemindDialogOpenClick(liveAdData, pageId, "立即开启")
                        log("点击推送开启按钮，去系统开启")
                        // Booking does not continue here; it resumes in onResume once the user
                        // comes back from settings with permission on.
                        awaitingNotificationSettings = true
                        NotificationUtil.openNotificationSettingForApp(context)
                    } else {
                        liveRemindDialogOpenClick(liveAdData, pageId, "短信通知")
                        log("点击短信预约")
                        liveReservationSuccess(liveAdData, pageId, false, "toast")
                        // SMS choice: with isPushAction false, a server switch that is off leads
                        // makeAppointment to book directly without turning push on, and no dialog
                        // is shown.
                        requestMessageStatus(false, false)
                    }
                } else {
                    log("点击弹窗的关闭按钮")
                }
            }
        } else {
            // 系统通知权限已开启
            requestMessageStatus(true, true)
        }
    }

    // isPushAction 是否是系统权限开启回调
    private fun requestMessageStatus(isPushAction: Boolean, canDisplayDialog: Boolean) {
        // Reads the server push switch and passes it to makeAppointment. A null body or a failed
        // request falls back to the value cached in CommonPrefHelper, so booking still goes ahead;
        // a new value is cached only from a non-null reply, and only after makeAppointment has
        // been called.
        log("系统通知权限已打开 requestMessageStatus isPushAction = $isPushAction")
        APIFactory.getApiService(CommonApiService::class.java)
            .remind
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<RemindData>() {
                override fun onSuccess(remindData: RemindData?) {
                    super.onSuccess(remindData)
                    if (null != remindData) {
                        makeAppointment(remindData.openStatus, isPushAction, canDisplayDialog)
                        CommonPrefHelper.getInstance(context).messageManageStatus = remindData.openStatus
                    } else {
                        makeAppointment(CommonPrefHelper.getInstance(context).messageManageStatus, isPushAction, canDisplayDialog)
                    }
                }

                override fun onFailure(e: Throwable, errorMsg: String, code: Int): Boolean {
                    makeAppointment(CommonPrefHelper.getInstance(context).messageManageStatus, isPushAction, canDisplayDialog)
                    return false
                }
            })
    }

    // 开启消息通知（强制打开）
    private fun enableNotificationPush() {
        // This always asks for push to be on. On success it caches true and books with the success
        // dialog unless a success toast is due. On failure it only shows a toast and does not book.
        val map = mutableMapOf<String, Boolean>()
        // The request body is the single entry open = true.
        map["open"] = true
        APIFactory.getApiService(CommonApiService::class.java).openOrCloseNotification(map)
            .compose(TransformHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<Any>() {
                override fun onSuccess(data: Any?) {
                    super.onSuccess(data)
                    CommonPrefHelper.getInstance(context).messageManageStatus = true
                    // Example: coming from onResume the toast flag is true, so the dialog argument
                    // is false and only the toast appears; from a normal click the flag is false,
                    // so the dialog is shown.
                    makeAppointment(true, true, !toastOnBookingSuccess)
                }

                override fun onFailure(e: Throwable, errorMsg: String, code: Int): Boolean {
                    // Cleared here because onAppointmentResult, which normally clears it, never
                    // runs when this request fails.
                    toastOnBookingSuccess = false
                    ToastManager.getInstance().showToast(context, errorMsg)
                    return false
                }
            })
    }

    /**
     * Cancels only after confirmation. On success orderStatus goes back to 0, so the next click
     * books again, and the cancel callback fires; when there is no id, an empty string is sent.
     */
    private fun showCancelAppointmentDialog() {
        log("展示取消预约弹窗")
        liveCancelDialogShow(liveAdData, pageId)
        showCancelReservationDialog(context) {
            if (it) {
                liveCancelDialogBtnClick(liveAdData, pageId, "取消预约")
                LiveSellCourseHelper(context).apply {
                    setListener {
                        if (isSuccess) {
                            orderStatus = 0
                            appointmentCancelCallback?.invoke()
                            ToastManager.getInstance().showToast(context, context.resources.getString(R.string.reserve_cancel_success))
                        } else {
                            ToastManager.getInstance().showToast(context, errorMsg)
                        }
                    }
                    cancelAppointmentForLiveSellCourse(liveAdData?.id?.toString() ?: "")
                }
            } else {
                liveCancelDialogBtnClick(liveAdData, pageId, "暂不取消")
            }
        }
    }

    /**
     * Invoked after each successful booking, before any toast or dialog.
     */
    var appointmentSuccessCallback: (() -> Unit)?
        set(value) {
            appointmentSuccessCallback0 = value
        }
        get() = appointmentSuccessCallback0

    /**
     * Invoked after a successful cancel, before its toast.
     */
    var appointmentCancelCallback: (() -> Unit)?
        set(value) {
            appointmentCancelCallback0 = value
        }
        get() = appointmentCancelCallback0

    /**
     * Must be called from the host's resume; it acts only after a trip to notification settings.
     */
    fun onResume() {
        if (awaitingNotificationSettings) {
            awaitingNotificationSettings = false
            val result = NotificationUtil.areNotificationsEnabled(context)
            log("通知权限回调，onResume 开启状态 $result")
            // If permission is still off nothing happens, and since the flag is already cleared
            // the user must click again.
            if (result) {
                // Closes the remind dialog if it is still showing, since permission is now
                // granted.
                if (remindDialog != null && remindDialog?.dialog?.isShowing == true) {
                    remindDialog?.dismissAllowingStateLoss()
                }
                toastOnBookingSuccess = true
                // The dialog is suppressed here because a success toast is shown once booking succeeds.
                requestMessageStatus(true, false)
            }
        }
    }
}
