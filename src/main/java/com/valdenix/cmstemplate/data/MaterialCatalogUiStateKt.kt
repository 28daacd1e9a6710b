/*
 * Turns chapter data into display rows: the title gains a sort number zero-padded to the width of
 * the total, and the byte size becomes a two-decimal KB, MB or GB string.
 */
@file:JvmName("MaterialCatalogUiStateKt")

package com.valdenix.cmstemplate.data

import com.valdenix.cmstemplate.api.model.MaterialChapterData

import java.text.DecimalFormat

private val digitLimits =
    arrayOf(9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Int.MAX_VALUE)

/**
 * Number of decimal digits of a non-negative value.
 */
private fun countDigits(stringSize: Int): Int {
    var i = 0
    // A total of 120 passes 9 and 99 and stops at 999, giving 3 digits.
    while (stringSize > digitLimits[i]) i++
    return i + 1
}

/**
 * Prefixes the title with the sort number, zero-padded to the digit count of [total].
 */
fun combineSortNumberAndTitle(sortNumber: Int, total: Int, title: String): String {
    if (sortNumber <= 0) {
        return title
    }
    // Sort number 7 with total 120 gives "007 title".
    return String.format("%0${countDigits(total)}d", sortNumber) + " $title"
}

private const val kilobyte = 1024

private const val megabyte = 1048576

private const val gigabyte = 1073741824

private val decimalFormat = DecimalFormat("#.00")

fun formatFileSize(fileSize: Long): String {
    return when {
        fileSize < 0 -> "0KB"
        // Units switch at 1000 of the smaller unit, so 1,024,000 bytes reads ".98MB", since "#.00"
        // drops a leading zero.
        fileSize < kilobyte * 1000L -> decimalFormat.format(fileSize.toDouble() / kilobyte) + "KB"
        fileSize < megabyte * 1000L -> decimalFormat.format(fileSize.toDouble() / megabyte) + "MB"
        else -> decimalFormat.format(fileSize.toDouble() / gigabyte) + "GB"
    }
}


fun MaterialChapterData.toUiState(
    isSelected: Boolean,
    total: Int
): MaterialChapterUiState = MaterialChapterUiState(
    chapterId.toString(),
    combineSortNumberAndTitle(sortNumber, total, fileName),
    fileType,
    formatFileSize(fileSize),
    fileUrl,
    isSelected
)
