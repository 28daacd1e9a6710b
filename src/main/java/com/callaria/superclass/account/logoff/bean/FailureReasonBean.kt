/*
 * Wraps a list of LogoffHintItemBean entries in a Serializable class, so those items must also
 * stay Serializable.
 */
package com.callaria.superclass.account.logoff.bean

import java.io.Serializable
import java.util.ArrayList

data class FailureReasonBean(
    val reasonList: ArrayList<LogoffHintItemBean>
) : Serializable
