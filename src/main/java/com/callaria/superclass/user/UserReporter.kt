/*
 * Sends analytics events through HubbleStatisticsUtils, each under a fixed event id. report
 * attaches a tag and a message using the application context. The disturb-status report adds the
 * user id only when a user is signed in, and the logout-page report sends the bare event.
 */
package com.callaria.superclass.user

import android.content.Context
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import java.util.HashMap

object UserReporter {

    private const val TAG = "UserReporterCommon"

    @JvmStatic
    @JvmOverloads
    fun report(msg: String, tag: String = TAG) {
        val m = HashMap<String, String>()
        m["tag"] = tag
        m["msg"] = msg
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "7223169990027264", m)
    }

    fun reportDisturbStatus(context: Context?, open: Boolean) {
        val m = HashMap<String, String>()
        if (SignInUser.getInstance().isSignIn) {
            val userId = SignInUser.getInstance().userId
            m["user_id"] = userId
        }
        m["from_page"] = "1"
        // The open flag selects which of the two event ids is sent, and both events carry the same
        // map.
        if (open) {
            HubbleStatisticsUtils.onEvent(context, "6200165749188608", m)
        } else {
            HubbleStatisticsUtils.onEvent(context, "6200168678844416", m)
        }
    }

    fun reportOpenLogoutPage(context: Context?) {
        HubbleStatisticsUtils.onEvent(context, "52004959")
    }
}
