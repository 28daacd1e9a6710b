/*
 * Shows the dialog with commitAllowingStateLoss after setting the private mDismissed and
 * mShownByMe flags by reflection, as show() does. If either write fails, it uses the plain show()
 * and logs a tracking event instead.
 */
package com.callaria.superclass.ui.extensions

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.callaria.superclass.base.statistical.Tracker

fun DialogFragment.showGTAllowingStateLoss(manager: FragmentManager, tag: String) {
    var result = false
    try {
        val mDismiss = DialogFragment::class.java.getDeclaredField("mDismissed")
        mDismiss.isAccessible = true
        mDismiss[this] = false
        result = true
    } catch (ex: Exception) {}

    try {
        val mShown = DialogFragment::class.java.getDeclaredField("mShownByMe")
        mShown.isAccessible = true
        mShown[this] = true
        // result stays true only when both reflective writes succeeded.
        result = true && result
    } catch (ex: Exception) {
        result = false
    }
    if (result) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    } else {
        show(manager, tag)
        Tracker.d("showAllowingStateLoss fail").trackToBizTable()
    }
}
