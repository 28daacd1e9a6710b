/*
 * String-resource error message; its default id takes random UUID high bits.
 */
package com.valdenix.study2.data

import androidx.annotation.StringRes
import java.util.UUID

data class ErrorMessage(
    @StringRes val messageResId: Int,
    val flag: Int = 0,
    val id: Long = UUID.randomUUID().mostSignificantBits
)
