/*
 * Wraps a nullable list of LogoffReasonItemBean, so readers must handle a null list.
 */
package com.callaria.superclass.account.logoff.bean

import java.util.ArrayList

data class LogoffReasonBean constructor(
    val reasonList: ArrayList<LogoffReasonItemBean>?,
)
