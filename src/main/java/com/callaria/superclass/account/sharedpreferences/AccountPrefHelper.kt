/*
 * Process-wide singleton that stores account login settings in the "courser_common" preferences
 * file. It holds the policy acceptance flag, the last login method, the supported login methods
 * and one-key login availability. Each getter falls back to a default when the preferences object
 * is null or the key is missing.
 */
package com.callaria.superclass.account.sharedpreferences

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.storage.SharedPreferencesHelper
import com.callaria.superclass.base.storage.SharedPreferencesManager

class AccountPrefHelper private constructor() {
    /**
     * Fetched once, when the singleton is created. If this is null, every setter silently does
     * nothing and every getter returns its default.
     */
    private var sharedPreferences: SharedPreferencesHelper? =
        SharedPreferencesManager.getSp(Env.getApplicationContext(), "courser_common")

    fun saveLoginPolicyStatus(accept: Boolean) {
        sharedPreferences?.put(AccountSpContants.SP_KEY_LOGIN_ACCECPT_POLICY, accept)?.apply()
    }

    fun getLoginPolicyStatus(): Boolean {
        // Returns false when nothing is stored or the preferences object is null.
        return sharedPreferences?.get(AccountSpContants.SP_KEY_LOGIN_ACCECPT_POLICY, false as Boolean)
            ?: false;
    }

    fun saveLastLoginWay(value: Int) {
        sharedPreferences?.put(AccountSpContants.SP_KEY_LAST_LOG_IN_TYPE, value)?.apply()
    }

    fun getLastLoginWay(): Int {
        // The default is passed as a Number, and toInt converts the result. For example, a missing
        // key yields 0.
        val num: Number? =
            sharedPreferences?.get(AccountSpContants.SP_KEY_LAST_LOG_IN_TYPE, 0 as Number?)
        val res = num ?: 0
        MyLogger.d("获取登录方式  $res")
        return res.toInt()
    }

    fun saveLoginSupportWay(value: String) {
        // Unlike the other setters, this one uses commit instead of apply.
        sharedPreferences?.put(AccountSpContants.SP_KEY_LOGIN_SUPPORT_WAY, value)?.commit()
    }

    fun getLoginSupportWay(): String? {
        // Returns an empty string when the key is missing, and null only when the preferences
        // object is null.
        return sharedPreferences?.get(AccountSpContants.SP_KEY_LOGIN_SUPPORT_WAY, "")
    }

    fun saveOneKeyLoginInfo(success: Boolean) {
        sharedPreferences?.put(AccountSpContants.SP_KEY_ONE_KEY_LOGIN_AVAILABLE, success)?.apply()
    }

    fun getOneKeyLoginInfo(): Boolean {
        if (sharedPreferences != null) {
            return sharedPreferences!!.get(
                AccountSpContants.SP_KEY_ONE_KEY_LOGIN_AVAILABLE, false as Boolean
            )
        }
        return false;
    }

    companion object {
        /**
         * Volatile, so a thread that sees a non-null value also sees the fully built instance
         * under the check in getInstance.
         */
        @Volatile
        var mInstance: AccountPrefHelper? = null

        @JvmStatic
        fun getInstance(): AccountPrefHelper {
            // Double-checked locking. The outer check skips the lock once the instance exists, and
            // the inner check stops two racing threads from both creating one.
            if (mInstance == null) {
                synchronized(AccountPrefHelper::class) {
                    if (mInstance == null) {
                        mInstance = AccountPrefHelper()
                    }
                }
            }
            return mInstance!!
        }

        private val expirationMillis: Long = 24L * 20 * 60 * 60 * 1000 //20 days

    }
}
