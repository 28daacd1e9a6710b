/*
 * Close-button listener that uses the back button's view-tag debounce. It reports a close click
 * for the password or passcode screen, then either finishes the activity or uploads the close
 * event and posts a leave event.
 */
package com.callaria.superclass.account

import android.os.SystemClock
import android.view.View
import com.callaria.superclass.account.statistical.AccountReportHelper
import com.callaria.superclass.shanyan.LoginUtils

class LoginActivityCloseClickListener(
        private val fastClickInterval: Long,
        private val activity: LoginActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - ((v.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) ?: 0L) as Long)
                > fastClickInterval) {
            // The report depends on the current fragment's name, and any other name sends no
            // report.
            val current = activity.abTestWorkflow.curFragment
            if (current == "LoginPasswordFragment") {
                AccountReportHelper.passwordViewCloseClick()
            } else if (current == "LoginPasscodeFragment") {
                AccountReportHelper.passcodeViewCloseClick()
            }
            // A page opened from one-key login only finishes; otherwise it does not call finish
            // here.
            if (activity.navigateFromOneKeyLogin) {
                activity.finish()
            } else {
                LoginUtils.LoginUtilUploadPointer.getCloseInstance(activity)
                LoginPageDismissAction.postLeaveEvent(activity)
            }
            // Only accepted clicks reset the timestamp, so a click that is too fast does not
            // extend the wait.
            v.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
