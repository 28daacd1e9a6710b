/*
 * Holds one reason option with a type code and text; checked (default false) and inputReason
 * (default empty) are mutable.
 */
package com.callaria.superclass.account.logoff.bean

data class LogoffReasonItemBean constructor(
    val type: Int,
    val text: String?,
    var checked: Boolean = false,
    var inputReason: String? = ""
)
