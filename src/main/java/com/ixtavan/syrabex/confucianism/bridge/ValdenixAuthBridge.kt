/*
 * Reads the signed-in user's phone, id and login state from the SignInUser singleton and opens the
 * login screen through the ARouter account service. Every method catches its own exceptions and
 * only logs them. Reads fall back to an empty string or false, so callers never see a throw.
 * needLoginAction combines isLoggedIn and navigateToLogin: it runs the action only while a session
 * id is present, and otherwise opens login. onModoUserLogin stores a new modo user id and tags
 * Bugly crash reports with it.
 */
package com.ixtavan.syrabex.confucianism.bridge

import android.content.Context

import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.syrabex.bridge.IValdenixAuthBridge
import com.callaria.superclass.accountapi.IAccountService
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.utils.BuglyUtil

/**
 * Valdenix Auth Bridge Implementation
 *
 * Implements IValdenixAuthBridge to call Valdenix's authentication services
 */
class ValdenixAuthBridge : IValdenixAuthBridge {

    companion object {
        private const val TAG = "ValdenixAuthBridge"
    }

    override fun getPhone(): String {
        return try {
            SignInUser.getInstance().userMobile ?: ""
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to get phone", e)
            ""
        }
    }

    override fun getUserId(): String {
        return try {
            SignInUser.getInstance().userId ?: ""
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to get user ID", e)
            ""
        }
    }

    override fun isLoggedIn(): Boolean {
        return try {
            // Logged in means the session id is neither null nor empty, so the empty string
            // written by logout makes this return false.
            SignInUser.getInstance().sessionId.isNullOrEmpty().not()
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to check login status", e)
            false
        }
    }

    /**
     * Only sessionId is cleared, so getUserId and getPhone can still return the previous user's
     * values after logout.
     */
    override fun logout(context: Context) {
        try {
            // Clear session
            SignInUser.getInstance().sessionId = ""
            android.util.Log.d(TAG, "User logged out successfully")
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to logout", e)
        }
    }

    override fun navigateToLogin(context: Context) {
        try {
            // The cast throws if navigation yields null or a different type, and the catch below
            // then only logs, so no login screen appears.
            val accountService = ARouter.getInstance()
                .build("/account/service")
                .navigation(context) as IAccountService

            // Navigate to login screen
            accountService.navigateToLogin(context, 1)
            android.util.Log.d(TAG, "Navigate to Valdenix login")
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to navigate to login", e)
        }
    }

    override fun needLoginAction(context: Context, action: () -> Unit) {
        try {
            // An exception thrown by the action itself is caught here too and only logged, so
            // callers cannot tell whether it ran.
            if (isLoggedIn()) {
                // User is logged in, execute the action
                action()
            } else {
                // User is not logged in, navigate to login
                navigateToLogin(context)
            }
        } catch (e: Exception) {
            android.util.Log.e(TAG, "Failed to execute needLoginAction", e)
        }
    }

    override fun onModoUserLogin(userId: String, token: String, phone: String) {
        // A matching id returns early, so repeated logins for the same user do not reset Bugly;
        // token and phone are not used.
        if (SignInUser.getInstance().modoUserId == userId) {
            return
        }
        android.util.Log.d(TAG, "onModoUserLogin: userId=$userId")
        SignInUser.getInstance().modoUserId = userId
        BuglyUtil.setUserId(IAppContext.getApplication(), userId)
        android.util.Log.d(TAG, "onModoUserLogin: modoUserId=${SignInUser.getInstance().modoUserId} bugly updated")
    }
}
