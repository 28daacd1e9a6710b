/*
 * Pairs a nullable title with a non-null, mutable list of LogoffHintItemBean entries.
 */
package com.callaria.superclass.account.logoff.bean

import java.util.ArrayList

data class LogoffDetailBean constructor(
    val title: String?,
    val item: ArrayList<LogoffHintItemBean>,
)
