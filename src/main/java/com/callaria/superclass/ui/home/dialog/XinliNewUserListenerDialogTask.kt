/*
 * Fetches a recommended listener in run and decides there whether a dialog is due. The dialog is
 * shown at most once per calendar day for each user and each kind, trial or new user. run sets
 * listenerData and shouldShow. show checks both, and recordShowTime writes the timestamp that
 * isNotShownToday reads on later runs. Each key joins a prefix with the signed-in userId, or with
 * "tourist" when there is none.
 */
package com.callaria.superclass.ui.home.dialog

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.callaria.superclass.api.LaunchApiService
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.DateTimeUtils
import com.callaria.superclass.data.RecommendListenerData
import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.ui.dialog.ListenerRecommendDialog

import java.lang.ref.WeakReference

class XinliNewUserListenerDialogTask(activity: FragmentActivity) :
    DialogTask("xinliListener", 0) {
    private val activityRef = WeakReference(activity)
    private var listenerData: RecommendListenerData? = null
    /**
     * Stays false unless run succeeds for a trial or new user whose key has no timestamp from
     * today.
     */
    private var shouldShow = false

    override suspend fun run() {
        val result = apiCall {
            val params = mapOf("pageSource" to 1)
            APIFactory.getApiService(LaunchApiService::class.java).psyListenerRecommend(params)
        }
        shouldShow = when (result) {
            is Success -> {
                Log.e("swc123", "result = $result")
                listenerData = result.data
                // isTrial is checked first, so a user who is both trial and new uses the trial
                // key. recordShowTime follows the same order, so the keys match.
                if (result.data.isTrial) {
                    isNotShownToday("trial_listener_dialog_")
                } else if (result.data.isNewUser) {
                    isNotShownToday("new_user_listener_dialog_")
                } else {
                    false
                }

            }

            is Failure -> {
                Log.e("swc123", "result = $result")

                false
            }
        }
    }

    override fun show(): Boolean {
        if (!shouldShow) return false
        val activity = activityRef.get() ?: return false
        return showRecommendDialog(activity)
    }

    private fun showRecommendDialog(context: Context): Boolean {
        // If the context is not an Activity or is finishing, this returns false and no time is
        // recorded, so a later attempt can still show the dialog.
        if (context is Activity && !context.isFinishing) {
            val activity = activityRef.get() ?: return false
            listenerData ?: return false
            ListenerRecommendDialog().apply {
                setData(listenerData!!)
                show(activity)
            }
            recordShowTime()
            return true

        }

        return false
    }

    private fun isNotShownToday(key: String): Boolean {
        // Example: a null or empty userId gives "new_user_listener_dialog_tourist".
        val key = key + (SignInUser.getInstance().userId.takeIf {
            !it.isNullOrEmpty()
        } ?: "tourist")
        // A missing key reads as 0L. That instant is not today, so the first check allows the
        // dialog.
        val showTime = Storage.getCommonPrefs().getLong(key, 0L)
        Log.e("swc123", "showTime = $showTime and isToday: ${DateTimeUtils.isToday(showTime)}")
        return !DateTimeUtils.isToday(showTime)
    }

    private fun recordShowTime() {
        // Uses the same trial-before-new-user order as run when choosing the prefix.
        val key = if (listenerData?.isTrial == true) "trial_listener_dialog_" else "new_user_listener_dialog_"
        val key2 = key + (SignInUser.getInstance().userId.takeIf {
            !it.isNullOrEmpty()
        } ?: "tourist")
        Storage.getCommonPrefs().putLong(key2, System.currentTimeMillis())
    }

    override fun release() {

    }
}
