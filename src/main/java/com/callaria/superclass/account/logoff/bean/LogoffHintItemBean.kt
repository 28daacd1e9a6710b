/*
 * Holds a nullable title and description pair; it is Serializable because FailureReasonBean stores
 * these items.
 */
package com.callaria.superclass.account.logoff.bean

import java.io.Serializable

data class LogoffHintItemBean constructor(
    val title: String?,
    val desc: String?,
) : Serializable
