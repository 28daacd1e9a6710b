/*
 * Handles a signed-in value for LoginActivity. A non-empty value closes the page, and the
 * post-login steps run first only if this call wins the shared processing flag.
 */
package com.callaria.superclass.account

import android.text.TextUtils
import com.callaria.superclass.alishanyan.OneKeyLoginManager
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker

internal suspend fun LoginActivity.handleSignedState(isSignedIn: String?) {
    MyLogger.d("observer LoginActivity isSignedIn: $isSignedIn")
    // With login type 6, the first value only sets addAccountShown and is otherwise ignored.
    if (loginType == 6 && !addAccountShown) {
        addAccountShown = true
        return
    }
    // Null or empty values, or a page that is already finishing, are skipped.
    if (!TextUtils.isEmpty(isSignedIn) && !isFinishing) {
        if (!OneKeyLoginManager.isProcessingLoginSuccess().compareAndSet(false, true)) {
            // a login success is already being handled, just close this page
            finish()
        } else {
            Tracker.d("guide stage : login success ").trackToBizTable()
            LoginPageDismissAction.afterLogin(this)
            LoginPageDismissAction.tryToShowGuideStage(this)
            finish()
        }
    }
}
