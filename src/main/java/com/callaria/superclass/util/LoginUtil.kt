/*
 * Runs action at once for a signed-in user; otherwise it opens login through the account service
 * resolved via ARouter, and the action is neither run nor queued.
 */
package com.callaria.superclass.util

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.base.session.SignInUser

/**
 * 判断是否登录后，执行动作
 */
fun needLoginAction(context: Context, action: () -> Unit) {
    if (SignInUser.getInstance().isSignIn) {
        action.invoke()
    } else {
        (ARouter.getInstance().build("/account/service").navigation(context) as IAccountService)
            .navigateToLogin(context, 1)
    }
}
