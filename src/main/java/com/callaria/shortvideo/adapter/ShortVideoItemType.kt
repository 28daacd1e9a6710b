/*
 * Gives each row kind an integer view type; fromValue maps it back, throwing for unknown numbers.
 */
package com.callaria.shortvideo.adapter

enum class ShortVideoItemType(val value: Int) {
    VIDEO(0),
    ADVERTISEMENT(1);

    companion object {
        fun fromValue(value: Int): ShortVideoItemType {
            return values().firstOrNull{ it.value == value } ?: throw IllegalArgumentException("未知的 viewType: $value")
        }
    }
}
