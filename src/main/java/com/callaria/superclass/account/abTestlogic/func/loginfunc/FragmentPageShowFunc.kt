/*
 * Groups four no-argument callbacks, each of which shows one page or fragment.
 */
package com.callaria.superclass.account.abTestlogic.func.loginfunc

data class FragmentPageShowFunc(
    val showShanYanPage: () -> Unit,
    val showPasscodeFragment: () -> Unit,
    val showPasswordFragment: () -> Unit,
    val showVerifyFragment: () -> Unit
)
