/*
 * Shows the home screen and ties app-wide services to its lifetime. onCreate registers with
 * EventBus, sets the layout, tags logs with the user id, starts push, reports a home-page UV off
 * the main thread and counts live instances. onDestroy undoes the count and the EventBus
 * registration. Subscribers handle logout and log-upload results.
 */
package com.ixtavan.syrabex.confucianism.ui.home

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.utils.UPLOAD_LOG_EVENT
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.app.MainApplication
import com.ixtavan.syrabex.confucianism.ui.home.view.HomeLayout
import com.ixtavan.syrabex.push.PushManager
import com.ixtavan.network.http.respone.LoginOutEvent
import com.ixtavan.report.LogRepo
import com.ixtavan.report.VolcReportConstants
import com.ixtavan.user.UserConstants
import com.bytedance.applog.AppLog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeActivity : BaseActivity() {

    companion object {
        const val TAG = "HomeActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        XLog.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setStatusBarTextColor(window, true)
        setContentView(HomeLayout(this))
        XLog.mUserId = UserConstants.userInfo.userId
        enablePush()
        // The UV report runs on the IO dispatcher within the activity's lifecycle, and the handler
        // only logs any exception, so a failed report does not crash the screen.
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            XLog.d(TAG, "LogRepo.instance.reportUV error ${throwable.stackTraceToString()}")
        }) {
            LogRepo.getInstance().reportUV("reading_browse_the_homepage", "home-UV", "")
        }
        // The count rises here and falls in onDestroy, so creating a second instance before the
        // first is destroyed gives 2, which is reported.
        MainApplication.homeCreateCount += 1
        if (MainApplication.homeCreateCount > 1) {
            VolcReportConstants.onEvent("yd_home_create_error").addParam("times", MainApplication.homeCreateCount).report()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MainApplication.homeCreateCount -= 1
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onLogout(event: LoginOutEvent) {
        XLog.d(TAG, "onLogout")
        // The event's uid is used when non-empty, otherwise the stored user's uid; the next line
        // makes the same choice.
        VolcReportConstants.onEvent("yd_phone_login_invalid_token").addParam("uid", if (event.uid.isNullOrEmpty()) UserConstants.userInfo.uid else event.uid).report()
        PushManager.instance.unbindAccount(if (event.uid.isNullOrEmpty()) UserConstants.userInfo.uid else event.uid)
        AppLog.setUserUniqueID(null)
        finish()
    }

    @Subscribe
    fun onLogUpload(event: UPLOAD_LOG_EVENT) {
        // Only 0 counts as success; any other value is reported as failure.
        if (event.success == 0) {
            VolcReportConstants.onEvent("yd_upload_log_success").report()
        } else {
            VolcReportConstants.onEvent("yd_upload_log_failed").report()
        }
    }

    private fun enablePush() {
         PushManager.instance.init(this.application, UserConstants.userInfo.uid)
    }
}
