/*
 * Defines the preference key strings that AccountPrefHelper uses to store the account login
 * settings.
 */
package com.callaria.superclass.account.sharedpreferences

object AccountSpContants {

    /**
     * Key for the boolean recording whether the login policy was accepted.
     */
    const val SP_KEY_LOGIN_ACCECPT_POLICY = "SP_KEY_LOGIN_ACCECPT_POLICY"

    /**
     * 上次登录的方式
     */
    const val SP_KEY_LAST_LOG_IN_TYPE = "SP_KEY_LAST_LOG_IN_TYPE"


    /**
     * 当前支持的登录方式
     */
    const val SP_KEY_LOGIN_SUPPORT_WAY = "SP_KEY_LOGIN_SUPPORT_WAY"

    /**
     * 一键登录是否可用
     */
    const val SP_KEY_ONE_KEY_LOGIN_AVAILABLE = "SP_KEY_ONE_KEY_LOGIN_AVAILABLE"
}
