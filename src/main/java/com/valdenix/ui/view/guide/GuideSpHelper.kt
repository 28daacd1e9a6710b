/*
 * Records in shared preferences whether a guide was shown, keyed by a string; a null or empty key
 * is never stored and always reads as not shown.
 */
package com.valdenix.ui.view.guide

import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.storage.CommonPrefHelper

/**
 * SharePreference构造的GuideSp
 */
const val KEY_SP_STUDY = "newStudyGuide"

// 是否已展示过
fun isShowedGuide(keyInSp: String?): Boolean {
    if (!keyInSp.isNullOrEmpty()) {
        return CommonPrefHelper.getInstance(Env.getApplicationContext())
            .getBoolean(keyInSp)
    }

    return false
}

fun saveShowedInSp(keyInSp: String?) {
    if (!keyInSp.isNullOrEmpty()) {
        CommonPrefHelper.getInstance(Env.getApplicationContext())
                .putBoolean(keyInSp, true)
    }
}
