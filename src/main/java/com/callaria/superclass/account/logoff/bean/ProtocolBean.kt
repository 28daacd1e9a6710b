/*
 * Holds a nullable title and URL, referenced by LogoffBean's protocol field.
 */
package com.callaria.superclass.account.logoff.bean

data class ProtocolBean constructor(
    val title: String?,
    val url: String?,
)
