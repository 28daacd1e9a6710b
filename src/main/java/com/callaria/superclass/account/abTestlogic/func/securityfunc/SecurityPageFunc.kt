/*
 * Pairs two no-argument callbacks, one that hides the old view and one that initializes the
 * special view.
 */
package com.callaria.superclass.account.abTestlogic.func.securityfunc

data class SecurityPageFunc(
    val hideOldView: () -> Unit,
    val initSpecialView: () -> Unit
)
