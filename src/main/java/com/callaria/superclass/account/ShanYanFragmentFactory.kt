/*
 * Factory that returns LoginShanYanFragment4Tutu when the app label is exactly "tutu", otherwise
 * LoginShanYanFragment; each call builds a new fragment.
 */
package com.callaria.superclass.account

import com.callaria.superclass.account.fragment.LoginFragment
import com.callaria.superclass.account.fragment.LoginShanYanFragment
import com.callaria.superclass.account.fragment.LoginShanYanFragment4Tutu
import com.callaria.superclass.base.IAppContext

/**
 * shanyan一键登录
 */

private object ShanYanFragmentFactory : Function0<LoginFragment>{
    override fun invoke(): LoginFragment {
        val isTutu = IAppContext.get().getAppLabel() == "tutu"
        return if (isTutu) LoginShanYanFragment4Tutu() else LoginShanYanFragment()
    }

}
