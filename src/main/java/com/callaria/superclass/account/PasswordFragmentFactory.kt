/*
 * Factory that builds a new LoginPasswordFragment on each call, for password login.
 */
package com.callaria.superclass.account

import com.callaria.superclass.account.fragment.LoginPasswordFragment

/**
 * 密码登录
 */

private object PasswordFragmentFactory : Function0<LoginPasswordFragment> {

    override fun invoke(): LoginPasswordFragment {

        return LoginPasswordFragment()
    }
}
