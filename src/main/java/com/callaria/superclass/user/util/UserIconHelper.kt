/*
 * Decides whether the user may change the avatar. clickUserIcon requests a UserIconData from the
 * server and then does one of three things: it runs the caller's action at once, shows a confirm
 * dialog whose confirm button runs the action, or shows a refusal notice. Both dialogs are kept in
 * one shared field, so a new result that arrives while either dialog is visible closes that dialog
 * instead of opening another. Failures and null data produce a toast, but only while the context
 * is still a usable activity.
 */
package com.callaria.superclass.user.util

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.extensions.isFragmentActivityAvailable
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.Result
import com.callaria.superclass.network.retrofit.observer.BaseObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.user.api.UserProfileApiService
import com.callaria.superclass.user.data.UserIconData

typealias JsCallback = () -> Unit

class UserIconHelper {
    /**
     * Holds the last dialog shown by either dialog method, so that a later trigger can dismiss it.
     */
    private var dialog: GTUIDialog? = null

    /**
     * 强提醒修改头像逻辑
     */
    private fun allowDialogLogic(
        context: Context,
        userIconData: UserIconData,
        allowAction: JsCallback,
    ) {
        // If a dialog is already visible, this call only dismisses it and shows nothing new, so
        // results do not stack dialogs.
        if (dialog != null && (dialog?.dialog?.isShowing == true)) {
            dialog?.dismiss()
            return
        }

        // The FragmentActivity cast below depends on this check. With an unusable context, nothing
        // is shown and no exposure is tracked.
        val isActivityAvailable = context.isFragmentActivityAvailable()
        if (isActivityAvailable) {
            // Only the right button runs allowAction. The left button just records the choice.
            dialog = GTUIDialog.showDoubleAction(
                (context as FragmentActivity).supportFragmentManager,
                title = "温馨提示",
                message = userIconData.universalTips,
                leftText = "我再想想",
                onLeftClick = {
                    Tracker.d("修改头像确认弹窗按钮点击")
                        .withString("button_name", "我再想想")
                        .track("13684171064961024")

                    MyLogger.d("点击了我再想想")
                },
                rightText = "立即修改",
                onRightClick = {
                    Tracker.d("修改头像确认弹窗按钮点击")
                        .withString("button_name", "立即修改")
                        .track("13684171064961024")
                    allowAction()
                })

            // Exposure is tracked once for each dialog actually shown.
            Tracker.d("修改头像确认弹窗曝光")
                .track("13684168788502528")
        }
    }

    /**
     * 禁止修改头像逻辑
     */
    private fun disableDialogLogic(
        context: Context,
        userIconData: UserIconData,
    ) {
        // Follows the same dismiss-instead-of-show rule as the confirm dialog.
        if (dialog != null && (dialog?.dialog?.isShowing == true)) {
            dialog?.dismiss()
            return
        }
        val isActivityAvailable = context.isFragmentActivityAvailable()
        if (isActivityAvailable) {
            // The notice is not cancelable, so the user cannot cancel it. Its single button only
            // logs.
            dialog = GTUIDialog.showSingleAction(
                (context as FragmentActivity).supportFragmentManager,
                title = "温馨提示",
                message = userIconData.limitTips,
                rightText = "我知道了",
                cancelable = false,
                onRightClick = {
                    MyLogger.d("点击了我知道了")
                })

            Tracker.d("修改头像禁止弹窗曝光")
                .track("13684171874920448")
        }
    }

    /**
     * Calls onSuccessAction only with non-null data. Null data and failures end in a toast
     * instead.
     */
    private fun fetchUserIconApi(
        context: Context,
        onSuccessAction: (UserIconData) -> Unit,
    ) {
        APIFactory.getApiService(UserProfileApiService::class.java)
            .clickUserIconApi()
            .compose(TransformHelper.observableIO2Main<Result<UserIconData>>(context))
            .subscribe(object : BaseObserver<UserIconData>() {
                override fun onSuccess(data: UserIconData?) {
                    super.onSuccess(data)
                    if (data != null) {
                        onSuccessAction(data)
                    } else if (context.isFragmentActivityAvailable()) {
                        GTUIToastManager.showToast("数据异常")
                    }
                }

                override fun onFailure(
                    e: Throwable,
                    msg: String,
                    code: Int,
                ): Boolean {
                    if (context.isFragmentActivityAvailable()) {
                        GTUIToastManager.showToast(msg)
                    }
                    return false
                }
            })
    }

    /**
     * allowAction runs only after the response arrives, either directly or from the confirm
     * button.
     */
    fun clickUserIcon(
        context: Context,
        allowAction: JsCallback,
    ) {
        fetchUserIconApi(context) {
            // When originalSwitch is true, limitFlag is ignored and the action runs with no
            // dialog.
            if (it.originalSwitch) {
                allowAction()
                return@fetchUserIconApi
            }
            // When limitFlag is false, the user confirms and then the action runs. When it is
            // true, the refusal notice is shown.
            when (it.limitFlag) {
                false -> allowDialogLogic(context, it, allowAction)
                else -> disableDialogLogic(context, it)
            }
        }
    }
}
