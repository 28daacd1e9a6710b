/*
 * Callback that calls showShanyanFragment on the wrapped activity when invoked.
 */
package com.callaria.superclass.account

class LoginActivityShowShanyanFragmentAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.showShanyanFragment()
    }
}
