/*
 * Dismisses every showing DialogFragment attached to a FragmentActivity, except those whose tag is
 * in excludedTags, then flushes the dismiss transactions. Other contexts are ignored, and any
 * unexpected failure goes to Tracker instead of being thrown.
 */
package com.callaria.superclass.redenvelope.utils

import android.content.Context
import android.util.Log

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.callaria.superclass.base.statistical.Tracker

object DialogUtils {
    /**
     * Compared against Fragment.tag, so untagged fragments are never excluded.
     */
    private val excludedTags = setOf("RETENTION_RN_DIALOG_FRAGMENT")
    
    fun clearDialogFragments(activity: Context) {
        try {
            if (activity !is FragmentActivity) return
            
            val fragmentManager = activity.supportFragmentManager
            val fragments = fragmentManager.fragments
            
            var hasChanges = false
            fragments.forEach { fragment ->
                if (fragment.tag !in excludedTags && fragment is DialogFragment) {
                    val dialog = fragment.dialog
                    // Only dialogs that are showing are dismissed; a DialogFragment with no
                    // dialog, or a hidden one, is skipped.
                    if (dialog?.isShowing == true) {
                        try {
                            // A failure here is logged and the loop moves on to the remaining
                            // fragments.
                            fragment.dismissAllowingStateLoss()
                            hasChanges = true
                        } catch (e: Exception) {
                            Log.e("DialogUtils", "关闭DialogFragment失败", e)
                        }
                    }
                }
            }
            
            if (hasChanges) {
                try {
                    // Runs the queued dismissals now, so the fragments are gone before this
                    // returns. If the manager is already running transactions this throws
                    // IllegalStateException, which is logged, and the dismissals stay pending.
                    fragmentManager.executePendingTransactions()
                } catch (e: IllegalStateException) {
                    Log.w("DialogUtils", "FragmentManager is executing transactions, skip executePendingTransactions", e)
                }
            }
        } catch (e: Exception) {
            Tracker.e(e).track()
        }
    }
}
