/*
 * Groups a nullable title, description, LogoffDetailBean and ProtocolBean; any of them may be
 * null.
 */
package com.callaria.superclass.account.logoff.bean

data class LogoffBean constructor(
    val title: String?,
    val desc: String?,
    val detail: LogoffDetailBean?,
    val protocol: ProtocolBean?,
)
