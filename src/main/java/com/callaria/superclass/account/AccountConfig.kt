/*
 * Constant values for the account module: passcode request types kept as strings, two durations in
 * seconds, a captcha id placeholder and the state tags used on WeChat callbacks.
 */
package com.callaria.superclass.account

object AccountConfig {
    //define passcode type
    const val PASSCODE_TYPE_REGISTER = "0"
    const val PASSCODE_TYPE_LOGIN = "1"
    const val PASSCODE_TYPE_RESET = "2"
    const val PASSCODE_TYPE_REGISTER_LOGIN = "3"
    const val PASSCODE_TYPE_BIND = "11"

    /**
     * Both values count seconds, not milliseconds.
     */
    const val DEAFLUT_TIME_SECOND = 60
    const val LAST_TIME_SECOND = 30

    const val CAPTCHA_ID = "YOUR_CAPTCHA_ID"

    //wechat  call back state
    const val WECHAT_STATE_LOGIN = "wechat_state_login"
    const val WECHAT_STATE_BIND = "wechat_state_bind"
    const val WECHAT_STATE_AUTH = "wechat_state_auth"
}
