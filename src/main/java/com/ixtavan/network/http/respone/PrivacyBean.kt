/*
 * Gson-mapped, Serializable holder of a title, a link and a content string, each empty when its
 * key is missing.
 */
package com.ixtavan.network.http.respone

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
