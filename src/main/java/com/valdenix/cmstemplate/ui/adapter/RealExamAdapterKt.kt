/*
 * Cuts a string to maxLength characters plus "…" when maxLength is at least 1 and shorter than the
 * string; for example, "abcdef" with maxLength 3 becomes "abc…".
 */
@file:JvmName("RealExamAdapterKt")

package com.valdenix.cmstemplate.ui.adapter

fun String.formatMaxLength(maxLength: Int): String {
    return if (maxLength in 1 until length) {
        "${substring(0, maxLength)}…"
    } else {
        this
    }
}
