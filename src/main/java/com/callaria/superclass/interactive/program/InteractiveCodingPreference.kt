/*
 * Persists each coding type's offline package version as a string, keyed by type, in one private
 * SharedPreferences file. getUrl reads the version for its URL parameter. Saving and clearing
 * write asynchronously through apply.
 */
package com.callaria.superclass.interactive.program

import android.content.Context
import android.content.SharedPreferences
import com.callaria.superclass.gtlog.LiveLog

object InteractiveCodingPreference {

    private const val CODING_SP_NAME = "interactive_coding_sp"
    private const val TAG = "CodingPreference"

    private fun getCodingSp(context: Context): SharedPreferences {
        return context.getSharedPreferences(CODING_SP_NAME, Context.MODE_PRIVATE)
    }

    fun clearSp(context: Context) {
        // Removes every type's stored version at once, not just one type's.
        getCodingSp(context).edit().clear().apply()
        LiveLog.record(TAG, "清除编程互动题离线包版本号")
    }

    fun getCodingVersion(context: Context, codingType: String): String {
        // A type never saved, or a null stored value, yields an empty string.
        val version = getCodingSp(context).getString(codingType, "")
        LiveLog.record(TAG, "获取编程互动题离线包版本号：type=$codingType, version=$version")
        return version ?: ""
    }

    fun saveCodingVersion(context: Context, codingType: String, version: String) {
        getCodingSp(context).edit()
            .putString(codingType, version)
            .apply()
        LiveLog.record(TAG, "保存编程互动题离线包版本号：type=$codingType, version=$version")
    }
}
