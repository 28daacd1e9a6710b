/*
 * Factory callback that returns a new LoginVerificationCodeFragment on each call, so no instance
 * is shared.
 */
package com.callaria.superclass.account

import com.callaria.superclass.account.fragment.LoginVerificationCodeFragment

object LoginActivityPasscodeFillFragmentFactory : () -> LoginVerificationCodeFragment {
    override fun invoke(): LoginVerificationCodeFragment {
        return LoginVerificationCodeFragment()
    }
}
