/*
 * Keeps a two-way pairing between a user's image message and its text message. imageMapText writes
 * both directions, so getMessage can find either side from the other.
 */
package com.valdenix.course.aisearch.utils

import com.valdenix.course.aisearch.api.model.AISearchModuleInfo

class UserMessageTextImageHolder {
    private var messageMap: MutableMap<AISearchModuleInfo, AISearchModuleInfo> = mutableMapOf()

    // 添加文字到图片的映射关系
    private fun addMapping(textMessage: AISearchModuleInfo, imageMessage: AISearchModuleInfo) {
        messageMap[textMessage] = imageMessage
    }

    // 获取与指定消息互相映射的图片或文字消息
    fun getMessage(message: AISearchModuleInfo): AISearchModuleInfo? {
        // Looks up a copy of the map by key equality and returns null when the message has no
        // pair.
        return messageMap.toMap()[message]
    }

    fun imageMapText(imageMessage: AISearchModuleInfo, textMessage: AISearchModuleInfo) {
        messageMap[imageMessage] = textMessage
        addMapping(textMessage, imageMessage)
    }
}
