package com.valdenix.subject.util

/**
 * String checks for the subject pages.
 */
object StringUtil {
    /** True for null and for "". */
    @JvmStatic
    fun isEmpty(value: CharSequence?): Boolean = value.isNullOrEmpty()
}
