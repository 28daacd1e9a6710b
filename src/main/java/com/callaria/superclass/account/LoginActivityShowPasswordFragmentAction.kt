/*
 * Callback that tells the wrapped activity to show its password fragment.
 */
package com.callaria.superclass.account

class LoginActivityShowPasswordFragmentAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.showPasswordFragment()
    }
}
