/*
 * Serializable pair of an image URL and text, each falling back to an empty string when missing
 * from JSON.
 */
package jalnolor.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SpecialEffectsInfo(@Json(name = "imageUrl") val imageUrl: String = "",
                              @Json(name = "text") val text: String = ""): Serializable
