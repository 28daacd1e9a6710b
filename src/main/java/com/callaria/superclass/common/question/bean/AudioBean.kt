/*
 * Holds one audio clip's nullable URL and its duration as a Long.
 */
package com.callaria.superclass.common.question.bean

data class AudioBean(
    val audioUrl: String?,
    val duration: Long
)
