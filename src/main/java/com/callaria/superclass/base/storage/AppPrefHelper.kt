/*
 * Wraps one named preference store behind a process-wide singleton, with get and save pairs for
 * API history, the web whitelist, its switch and arbitrary string keys. getInstance creates the
 * instance once with double-checked locking, so contexts passed on later calls are ignored. Every
 * getter falls back to a default when the store is missing.
 */
package com.callaria.superclass.base.storage

import android.content.Context

@Deprecated(message = "use Storage.kt")
class AppPrefHelper private constructor(context: Context?) {
    private var mSharedPreferencesHelper: SharedPreferencesHelper? = null

    init {
        // Takes the application context of the given one; with a null context, null is passed on.
        mSharedPreferencesHelper = SharedPreferencesManager.getSp(context?.applicationContext, "courser_common")
    }

    /**
     * 存储APP历史接口
     *
     * @param history
     */
    fun saveAPIHistory(history: String) {
        // apply writes asynchronously, and nothing happens if the store is missing.
        mSharedPreferencesHelper
                ?.put(AppSpConstants.SP_KEY_API_HISTORY, history)
                ?.apply()
    }

    /**
     * 获取APP历史接口
     */
    fun getAPIHistory(): String = if (mSharedPreferencesHelper != null) {
        // Empty string when the key is unset or when the store is missing.
        mSharedPreferencesHelper!!.get(AppSpConstants.SP_KEY_API_HISTORY, "") as String
    } else {
        ""
    }

    /**
     * 去除历史接口数据
     *
     */
    fun removeLocalData(key: String) {
        mSharedPreferencesHelper
                ?.remove(key)
                ?.apply()
    }

    /**
     * 存储
     *
     * @param key
     * @param value
     */
    fun saveDataToLocal(key: String, value: String) {
        // Unlike the other writers, this uses commit, which writes synchronously on the calling
        // thread.
        mSharedPreferencesHelper
                ?.put(key, value)
                ?.commit()


    }

    /**
     * 取值
     *
     * @param key
     */
    fun getLocalData(key: String): String = if (mSharedPreferencesHelper != null) {
        mSharedPreferencesHelper!!.get(key, "") as String
    } else {
        ""
    }


    companion object {
        private const val INTERVAL = (20 * 24 * 60 * 60 * 1000).toLong() // 20天

        @Volatile
        var mInstance: AppPrefHelper? = null
        fun getInstance(context: Context): AppPrefHelper {
            // The first check skips locking once the instance exists; the second, under the lock,
            // stops two threads from both constructing one.
            if (mInstance == null) {
                synchronized(AppPrefHelper::class) {
                    if (mInstance == null) {
                        mInstance = AppPrefHelper(context)
                    }
                }
            }
            return mInstance!!
        }
    }


    /**
     * 存储web白名单
     */
    fun saveWebWhitelist(webWhitelist: String) {
        mSharedPreferencesHelper
                ?.put(AppSpConstants.SP_KEY_WEB_WHITELIST, webWhitelist)
                ?.apply()
    }

    /**
     * 获取web白名单
     */
    fun getWebWhitelist(): String {
        return if (mSharedPreferencesHelper != null) {
            mSharedPreferencesHelper!!.get(AppSpConstants.SP_KEY_WEB_WHITELIST, "") as String
        } else {
            ""
        }
    }


    /**
     * 存储web白名单开关
     */
    fun saveWebWhitelistSwitch(webWhitelist: Boolean) {
        mSharedPreferencesHelper
                ?.put(AppSpConstants.SP_KEY_WEB_WHITELIST_SWITCH, webWhitelist)
                ?.apply()
    }

    /**
     * 获取web白名单开关
     */
    fun getWebWhitelistSwitch(): Boolean {
        return if (mSharedPreferencesHelper != null) {
            // Defaults to true both when the key is absent and when the store is missing.
            mSharedPreferencesHelper!!.get(AppSpConstants.SP_KEY_WEB_WHITELIST_SWITCH, true) as Boolean
        } else {
            true
        }
    }


}
