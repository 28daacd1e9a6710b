/*
 * Keeps per-key "already shown" flags in shared preferences. A null or empty key, or a null
 * context, makes reads return false and saves do nothing. The two read functions have identical
 * bodies, as do the two save functions. All of them go through the application context.
 */
package com.valravia.android.zenberix_basesdk.logic.guide

import android.content.Context
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil

fun isLiveShowedGuide(context: Context?, keyInSp: String?): Boolean {
    if (keyInSp.isNullOrEmpty()) {
        return false
    }
    context ?: return false
    return SharedPreferencesUtil.getInstance().getBoolean(
        context.applicationContext,
        keyInSp, false
    )
}

fun isLiveStreamDialogGuide(context: Context?, keyInSp: String?): Boolean {
    if (keyInSp.isNullOrEmpty()) {
        return false
    }
    context ?: return false
    return SharedPreferencesUtil.getInstance().getBoolean(
        context.applicationContext,
        keyInSp, false
    )
}

fun saveLiveShowedInSp(context: Context?, keyInSp: String?) {
    if (keyInSp.isNullOrEmpty()) {
        return
    }
    context ?: return
    SharedPreferencesUtil.getInstance().putData(context.applicationContext, keyInSp, true)
}

fun saveLiveStreamDialogShowedInSp(context: Context?, keyInSp: String?) {
    if (keyInSp.isNullOrEmpty()) {
        return
    }
    context ?: return
    SharedPreferencesUtil.getInstance().putData(context.applicationContext, keyInSp, true)
}
