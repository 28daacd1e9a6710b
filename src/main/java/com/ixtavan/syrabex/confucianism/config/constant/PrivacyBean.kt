/*
 * Serializable holder for a title, link and content string read by Gson under the same keys, each
 * empty by default.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PrivacyBean(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("link")
    val link: String = "",
    @SerializedName("content")
    val content: String = ""
): Serializable
