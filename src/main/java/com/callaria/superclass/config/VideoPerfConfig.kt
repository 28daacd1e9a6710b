/*
 * Holds a video's URL, page label and play ID; the page defaults to "default".
 */
package com.callaria.superclass.config

data class VideoPerfConfig(
    val url: String,
    val page: String = "default",
    val playId: String
)
