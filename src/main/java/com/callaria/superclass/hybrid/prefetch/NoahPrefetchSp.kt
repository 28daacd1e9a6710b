/*
 * Keeps prefetch values in a private SharedPreferences file that is opened lazily on first access
 * through the application from Env. Reads return an empty string for absent keys, and writes use
 * apply, so they persist in the background. The user agent sits under one fixed key, while
 * prefetch records are stored as PrefetchInfo JSON under keys the caller chooses.
 */
package com.callaria.superclass.hybrid.prefetch

import android.content.Context
import android.content.SharedPreferences
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.hybrid.data.PrefetchInfo

internal object NoahPrefetchSp {

    private const val TAG = "NoahPrefetchSp"
    private const val SP_NAME = "noah_prefetch_sp"

    private const val KEY_USER_AGENT = "prefetch_useragent"

    private val sharedPreferences: SharedPreferences by lazy {
        Env.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    fun commit() {
        sharedPreferences.edit().commit()
    }

    fun getString(key: String): String {
        // The elvis guarantees a non-null result, so callers such as the user agent check never
        // see null.
        return sharedPreferences.getString(key, "") ?: ""
    }

    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    fun getUserAgent(): String{
        return NoahPrefetchSp.getString(KEY_USER_AGENT)
    }

    fun saveUsrAgent(ua: String) {
        NoahPrefetchSp.putString(KEY_USER_AGENT, ua)
    }

    /**
     * Builds the PrefetchInfo from the stored string, which is empty when the key was never saved.
     */
    fun getPrefetchData(key: String): PrefetchInfo {
        return PrefetchInfo(getString(key))
    }

    fun savePrefetchData(key: String, etag: String, url: String) {
        // Stores the etag and url as one JSON string, the form getPrefetchData reads back for the
        // same key.
        NoahPrefetchSp.putString(key, PrefetchInfo(etag, url).toJSONStr())
    }
}
