/*
 * Stores and reads a web URL for each picture name in a private SharedPreferences file, keying
 * each entry as the name plus "_url".
 */
package com.ixtavan.syrabex.course.manager

import android.content.Context
import android.content.SharedPreferences
import com.ixtavan.common_library.app.AppConfig

object PictureManager {

    private val sp: SharedPreferences = AppConfig.application
        .getSharedPreferences("picture_web_resource", Context.MODE_PRIVATE)


    fun getPictureWebUrl(name: String): String? {
        // For a name that was never set, this returns the empty-string default rather than null.
        return sp.getString(name + "_url", "")
    }

    fun setPictureWebUrl(name: String, path: String) {
        sp.edit().putString(name + "_url", path).apply()
    }

}
