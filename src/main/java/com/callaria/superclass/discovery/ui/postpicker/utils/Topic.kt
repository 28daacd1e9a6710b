/*
 * Carries a tag's name, number, type and checked state, each with a default value.
 */
package com.callaria.superclass.discovery.ui.postpicker.utils

import androidx.annotation.Keep

@Keep
data class Topic(
        val tagName: String = "",
        val tagNumber: String = "",
        val topicType: Int = 1,
        val checked: Boolean = false
)
