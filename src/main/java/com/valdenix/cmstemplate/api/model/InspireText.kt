package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonClass

/**
 *
 * @property inspireTextList 文案list
 */
@JsonClass(generateAdapter = true)
data class InspireText(
    val inspireTextList: List<String> = emptyList(),
)
