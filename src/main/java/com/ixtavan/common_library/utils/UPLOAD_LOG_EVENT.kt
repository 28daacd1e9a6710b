/*
 * Mutable data holder pairing an Int success field, -1 by default, with a message string.
 */
package com.ixtavan.common_library.utils

data class UPLOAD_LOG_EVENT(var success: Int = -1, var msg: String = "")
