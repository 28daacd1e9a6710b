/*
 * Immutable pairing of a content string with an integer style, both defaulted.
 */
package com.valdenix.study2.data

data class SRContentItemUiState(val content: String = "", val style: Int = 0)
