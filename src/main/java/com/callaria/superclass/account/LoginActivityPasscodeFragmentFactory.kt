/*
 * Factory callback that builds a fresh LoginPasscodeFragment every time it is invoked.
 */
package com.callaria.superclass.account

import com.callaria.superclass.account.fragment.LoginPasscodeFragment

object LoginActivityPasscodeFragmentFactory : () -> LoginPasscodeFragment {
    override fun invoke(): LoginPasscodeFragment {
        return LoginPasscodeFragment()
    }
}
