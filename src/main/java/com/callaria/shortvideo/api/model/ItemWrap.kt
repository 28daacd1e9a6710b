/*
 * Pairs a lv2HasMore flag with lv2LastId; both default to empty values.
 */
package com.callaria.shortvideo.api.model

data class ItemWrap(
    val lv2HasMore: Boolean = false,
    val lv2LastId: String = ""
)
