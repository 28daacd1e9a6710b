/*
 * Read-only chat entry: an id, texts and image URLs, plus four float ratios; every field defaults
 * to empty or zero.
 */
package com.valravia.android.zenberix.common.discuss.model

class ChatDisplayItemModel(
    val chatId: String = "",
    val labelUrl: String = "",
    val userName: String = "",
    val avatarUrl: String = "",
    val chatType: String = "",
    val content: String = "",
    val widthRatio: Float = 0f,
    val heightRatio: Float = 0f,
    val xRatio: Float = 0f,
    val yRatio: Float = 0f,
)
