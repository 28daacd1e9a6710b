/*
 * String callback that passes the access token it receives to the activity's loginByShanYan.
 */
package com.callaria.superclass.account

class LoginActivityLoginByShanYanAction(private val activity: LoginActivity) : (String) -> Unit {
    override fun invoke(accessToken: String) {
        activity.loginByShanYan(accessToken)
    }
}
