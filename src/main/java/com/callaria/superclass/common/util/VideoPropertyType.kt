/*
 * Maps video property kinds to the string codes "0" to "2".
 */
package com.callaria.superclass.common.util

enum class VideoPropertyType(
    val property: String
) {
    PLAYBACK("0"), //回放
    VIDEO("1"), //点播
    LIKE_LIVE("2"), //类直播
}
