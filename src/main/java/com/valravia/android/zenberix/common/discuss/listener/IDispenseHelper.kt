/*
 * Reads fields and type flags from message models typed as Any, so callers can classify and render
 * chat items without knowing the concrete model class; each method takes the same model object.
 */
package com.valravia.android.zenberix.common.discuss.listener

interface IDispenseHelper {
    fun isText(model: Any): Boolean
    fun isEmoji(model: Any): Boolean
    fun isEmojiMessage(model: Any): Boolean
    fun isImage(model: Any): Boolean
    fun isNotification(model: Any): Boolean
    fun isStudent(model: Any): Boolean
    fun isTeacher(model: Any): Boolean
    fun isAssistant(model: Any): Boolean
    fun isTeacherOrAssistant(model: Any): Boolean
    fun isSupportBarrage(model: Any): Boolean
    fun isChatUserExist(model: Any): Boolean

    /**
     * These getters return non-null strings, so an implementation has to supply a value even when
     * the field is absent.
     */
    fun getContent(model: Any): String
    fun getBubbleId(model: Any): String
    fun getChatContent(model: Any): String
    fun getChatName(model: Any): String
    fun getChatNumber(model: Any): String
    fun getChatUrl(model: Any): String
    fun getDataTitle(model: Any): String
    fun getDataUrl(model: Any): String
    fun getLabelUrl(model: Any): String
    fun getTitleUrl(model: Any): String
}
