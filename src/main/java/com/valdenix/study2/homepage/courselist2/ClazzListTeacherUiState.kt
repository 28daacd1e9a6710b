/*
 * Holds ready-to-show values for one teacher entry, with count kept as text.
 */
package com.valdenix.study2.homepage.courselist2

data class ClazzListTeacherUiState(
    val avatar: String = "",
    val name: String = "",
    val role: String = "",
    val showMask: Boolean = false,
    val count: String = ""
)
