/*
 * Pairs the jumpSession flag with jumpSessionId; they default to false and zero.
 */
package com.ixtavan.syrabex.course.data.vo

import java.io.Serializable

data class JumpSessionInfo(
    val jumpSession: Boolean = false,

    val jumpSessionId: Int = 0
) : Serializable
