/*
 * Carries the one path string that this data class requires.
 */
package com.valdenix.study2.data

data class PhotoCorrectData(
    val path: String,
)
