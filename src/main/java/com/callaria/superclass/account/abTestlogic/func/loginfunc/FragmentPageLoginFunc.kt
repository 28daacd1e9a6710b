/*
 * Carries two login callbacks, and only the ShanYan one receives a token string.
 */
package com.callaria.superclass.account.abTestlogic.func.loginfunc

data class FragmentPageLoginFunc(
    val loginByPasscode: () -> Unit,
    val loginShanYan: (token: String) -> Unit
)
