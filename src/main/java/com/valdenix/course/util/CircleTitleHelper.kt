/*
 * Stores and reads a circle title per signed-in user in common MMKV, keyed by the fixed prefix
 * plus the user id. Reading with nothing saved returns an empty string.
 */
package com.valdenix.course.util

import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.storage.v2.Storage

object CircleTitleHelper {

    private const val CIRCLE_TITLE_KEY = "circle_title"

    fun saveCircleTitleMethod(title: String) {
        Storage.getCommonMMKV().putString(CIRCLE_TITLE_KEY + SignInUser.getInstance().userId, title)
    }

    fun getCircleTitleMethod(): String {
        return Storage.getCommonMMKV().getString(CIRCLE_TITLE_KEY + SignInUser.getInstance().userId, "")
    }

}
