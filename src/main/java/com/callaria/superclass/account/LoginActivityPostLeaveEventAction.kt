/*
 * Callback that posts the login page's leave event for the wrapped activity.
 */
package com.callaria.superclass.account

class LoginActivityPostLeaveEventAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        LoginPageDismissAction.postLeaveEvent(activity)
    }
}
