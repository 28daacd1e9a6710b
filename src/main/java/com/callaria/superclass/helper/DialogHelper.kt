/*
 * Dismisses every showing DialogFragment in a FragmentActivity whose tag equals target, then
 * flushes pending transactions so the dismissals take effect at once. Other contexts are ignored,
 * and failures are logged or tracked rather than thrown.
 */
package com.callaria.superclass.helper

import android.content.Context
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.callaria.superclass.base.statistical.Tracker

object DialogHelper {

    fun closeDialogFragments(activity: Context, target: String) {
        try {
            if (activity !is FragmentActivity) {
                return
            }
            val fragmentManager = activity.supportFragmentManager
            val fragments = fragmentManager.fragments
            var isChanged = false
            for (fragment in fragments) {
                if (fragment is DialogFragment) {
                    val dialog = fragment.dialog
                    // Fragments with no dialog, or with a hidden one, are left alone even when the
                    // tag matches.
                    if (dialog != null && dialog.isShowing && fragment.tag == target) {
                        try {
                            // The state-loss variant lets this run after the activity has saved
                            // its state without throwing.
                            fragment.dismissAllowingStateLoss()
                            isChanged = true
                        } catch (e: Exception) {
                            Log.e("DialogUtils", "关闭DialogFragment失败", e)
                        }
                    }
                }
            }

            if (isChanged) {
                try {
                    // Runs only if something was dismissed. If the manager is already executing
                    // transactions, this throws IllegalStateException, which is logged and
                    // skipped.
                    fragmentManager.executePendingTransactions()
                } catch (e: IllegalStateException) {
                    Log.w(
                        "DialogHelper",
                        "FragmentManager is executing transactions, skip executePendingTransactions",
                        e
                    )
                } catch (e: Exception) {
                    Tracker.e(e).track()
                }
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }
}
