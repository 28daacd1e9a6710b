/*
 * Request holding a required passCode and an optional reason, which defaults to an empty string.
 */
package com.callaria.superclass.account.logoff.bean

data class LogoffSubmitReq constructor(
    val reason: String? = "",
    val passCode: String
)
