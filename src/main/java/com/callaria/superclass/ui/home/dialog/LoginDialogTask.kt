/*
 * Sends a signed-out user to the login screen; all work happens in show, as run does nothing. When
 * the user is already signed in, show sets loginTaskNotLogicExecute and reports no dialog.
 * Otherwise it records the login source and navigates through the IntentService found at the
 * router path.
 */
package com.callaria.superclass.ui.home.dialog

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.router.service.IntentService

import java.lang.ref.WeakReference

/**
 * Top-level flag that this file only ever sets to true.
 */
var loginTaskNotLogicExecute: Boolean = false

/**
 * 登录弹窗
 */
class LoginDialogTask(activity: FragmentActivity) :
    DialogTask("Login", 1) {

    private val activityRef = WeakReference<Activity>(activity)

    override suspend fun run() {}

    override fun show(): Boolean {
        if (SignInUser.getInstance().isSignIn) {
            loginTaskNotLogicExecute = true
            return false
        }
        val activity = activityRef.get() ?: return false
        AccountReportHelper.loginPageSource = "first_launch"
        (ARouter.getInstance().build("/scheme/intent_service").navigation() as? IntentService)?.navigateToLogin(
            activity,
            1
        )
        // Returns true even if the router lookup yields no IntentService and no navigation
        // happens.
        return true
    }

    override fun release() {}
}
