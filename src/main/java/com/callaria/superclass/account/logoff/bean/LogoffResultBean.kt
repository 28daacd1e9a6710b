/*
 * Carries a single integer status value.
 */
package com.callaria.superclass.account.logoff.bean

data class LogoffResultBean constructor(
    val status: Int
)
