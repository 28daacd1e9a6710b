/*
 * Keeps a per-user flag for whether the circle red dot shows, stored in the common MMKV under the
 * key prefix plus the signed-in user's id, and defaulting to true.
 */
package com.valdenix.course.util

import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage

object TopBarListRedDotHelper {

    private const val SHOW_CIRCLE_RED_DOT_KEY = "show_circle_red_dot"

    fun getShowCircleRedDotMethod(): Boolean {
        return Storage.getCommonMMKV().getBoolean(
            SHOW_CIRCLE_RED_DOT_KEY + SignInUser.getInstance().userId,
            true
        )
    }

    fun saveShowCircleRedDotMethod(isShowed: Boolean) {
        Storage.getCommonMMKV().putBoolean(
            SHOW_CIRCLE_RED_DOT_KEY + SignInUser.getInstance().userId,
            isShowed
        )
    }
}
