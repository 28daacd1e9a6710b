/*
 * Calls performWX for the activity, skipping it when AccountUtils reports a fast click.
 */
package com.callaria.superclass.account

class LoginActivityWeChatClick(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        if (!AccountUtils.isFastClick()) {
            AppAccountUtils.performWX(activity)
        }
    }
}
