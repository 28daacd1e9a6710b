/*
 * Builds the "continue to log in" prompt dialog and handles its two buttons. The dialog shows the
 * tips from the temporary login info. On Ok, a non-empty required login method hands control
 * straight to the callback's rightButtonClick. Otherwise it calls the continue-to-log-in API with
 * the device id and tmpSid, and reports success or failure to the callback. On Cancel it notifies
 * the callback and posts a leave event. Each step is also recorded through AccountReportHelper.
 */
package com.callaria.superclass.account.passcode

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import com.callaria.superclass.account.AccountLoginApiService
import com.callaria.superclass.account.LoginPageDismissAction
import com.callaria.superclass.account.R
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.common.account.UserProfile
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager

object PasscodeDialogUtils {
    @JvmStatic
    fun getContinueToLogInDialog(
        context: Context,
        requiredLoginMethod: String?,
        timSid: UserProfile.TmpLoginInfo?,
        dialogCallBack: ContinueToLogInCallBack,
        pageFrom: Int
    ): Dialog {
        // A null timSid gives an empty message body rather than failing. The click lambda passes
        // the button type to onContinueDialogClick together with the original arguments.
        val tipsDialog = DialogUtils.dialogMessage(
            context,
            context.getString(R.string.account_continue_tips_title),
            timSid?.tips ?: "",
            context.getString(R.string.account_continue_to_log_in),
            context.getString(R.string.account_cancel)
        ) { which ->
            onContinueDialogClick(
                pageFrom,
                requiredLoginMethod,
                dialogCallBack,
                context,
                timSid,
                which
            )
        }
        // The show event is recorded here, when the dialog is built, before the caller shows it.
        AccountReportHelper.continueSignInDialogShow(pageFrom)
        // The message text is aligned left. If the dialog has no message view, the safe call skips
        // this.
        tipsDialog.dialogMessage?.gravity = Gravity.LEFT
        return tipsDialog
    }

    private fun onContinueDialogClick(
        pageFrom: Int,
        requiredLoginMethod: String?,
        dialogCallBack: ContinueToLogInCallBack,
        context: Context,
        timSid: UserProfile.TmpLoginInfo?,
        clickType: CommonDialog.CommonDialogClickType?
    ) {
        // Only Ok and Cancel are handled; any other click type, or null, does nothing.
        if (CommonDialog.CommonDialogClickType.Ok == clickType) {
            AccountReportHelper.continueSignInDialogContinueClick(pageFrom)
            // A required login method means this flow cannot finish with the API call alone. The
            // callback takes over and no request is made.
            if (!requiredLoginMethod.isNullOrEmpty()) {
                AccountReportHelper.record("CommonAccount", "展示继续登录弹窗 点击继续登录 需要验证码验证")
                dialogCallBack.rightButtonClick()
            } else {
                val params: MutableMap<String, String> = HashMap()
                params["did"] = DeviceUtils.getDeviceId(context.applicationContext)
                // A missing temporary login info sends an empty tmpSid instead of aborting the
                // request.
                params["tmpSid"] = timSid?.tmpSid ?: ""
                AccountReportHelper.record(
                    "CommonAccount",
                    "展示继续登录弹窗 点击继续登录 调用继续登录接口 参数 $params"
                )
                APIFactory.getApiService(
                    AccountLoginApiService::class.java
                )
                    .continueToLogIn(params)
                    .compose(TransformHelper.observableIO2Main(context))
                    .subscribe(object : BaseObserver<UserProfile?>() {
                        override fun onSuccess(userProfile: UserProfile?) {
                            super.onSuccess(userProfile)
                            // Success is reported with code 0, while the failure path passes the
                            // server's code, so the two share one rate metric.
                            AccountReportHelper.loginSuccessRate(0)
                            AccountReportHelper.record(
                                "CommonAccount",
                                "展示继续登录弹窗 点击继续登录 调用继续登录接口 成功"
                            )
                            AccountReportHelper.uploadHubbleWhenLoginSuccessForFirstTime(
                                "登录",
                                userProfile?.user_id
                            )
                            dialogCallBack.onSuccess(userProfile)
                        }

                        override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                            // When the base observer handles the failure itself, it returns true.
                            // In that case the callback, the metric and the toast below are all
                            // skipped.
                            if (super.onFailure(e, msg, code)) {
                                return true
                            }
                            AccountReportHelper.loginSuccessRate(code)
                            AccountReportHelper.record(
                                "CommonAccount",
                                "展示继续登录弹窗 点击继续登录 调用继续登录接口 失败 code $code msg $msg"
                            )
                            dialogCallBack.onFailure()
                            // The server's message is shown to the user in a centred toast after
                            // the callback has been told.
                            ToastManager.getInstance()
                                .showToast(context, msg, Gravity.CENTER)
                            return false
                        }
                    })
            }
        } else if (CommonDialog.CommonDialogClickType.Cancel == clickType) {
            AccountReportHelper.record("CommonAccount", "展示继续登录弹窗 点击取消")
            AccountReportHelper.continueSignInDialogCancelClick(pageFrom)
            dialogCallBack.leftButtonClick()
            // The leave event is posted after the callback, so the caller's cancel handling runs
            // first.
            LoginPageDismissAction.postLeaveEvent(context)
        }
    }

    /**
     * Every method has an empty default body, so implementers override only the events they need.
     */
    interface ContinueToLogInCallBack {
        fun leftButtonClick() {}
        fun rightButtonClick() {}
        fun onSuccess(userProfile: UserProfile?) {}
        fun onFailure() {}
    }
}
