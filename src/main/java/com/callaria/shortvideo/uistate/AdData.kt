/*
 * Holds ad identifiers and name; each field defaults to empty.
 */
package com.callaria.shortvideo.uistate

data class AdData(
    val adSenseId: String = "",
    val adId: String = "",
    val adName: String = "",
    val source: String = "",
)
