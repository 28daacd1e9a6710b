/*
 * Pairs two string callbacks: one binds with a ShanYan token and one fills in a passcode.
 */
package com.callaria.superclass.account.abTestlogic.func.securityfunc

data class SecurityLogicFunc(
    val bindByShanYan: (token: String) -> Unit,
    val passcodeFillFunc: (passcode: String) -> Unit
)
