/*
 * One subject entry: subjectId is numeric while optionId is a string.
 */
package com.valdenix.guide.data

data class DefaultSubject(
    val name: String = "",
    val subjectId: Long = 0,
    val optionId: String = "",
)
