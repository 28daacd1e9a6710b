/*
 * Classifies playback chat messages and pulls out their fields for the shared chat display through
 * IDispenseHelper. Every method first checks that the model is an IPBMsgModel. Anything else
 * yields false or an empty string, as do missing nested fields, so callers never receive null.
 * Type checks compare messageType and the sender's user type against LPConstants values.
 */
package com.zenberix.playback.flow.discuss

import com.valravia.android.zenberix.common.discuss.listener.IDispenseHelper
import com.zenberix.pbvm.LPConstants
import com.zenberix.pbvm.models.IPBMsgModel

/**
 * @description 配置回放的类型分发
 */
internal class DispensePlaybackHelper : IDispenseHelper {
    override fun isNotification(model: Any): Boolean {
        if (model !is IPBMsgModel) {
            return false
        }
        return model.messageType == LPConstants.MessageType.Notification
    }

    override fun isEmojiMessage(model: Any): Boolean {
        if (model !is IPBMsgModel) {
            return false
        }
        // Content wrapped in square brackets, such as "[smile]", counts as an emoji message
        // whatever its type. Null content falls back to the type check alone.
        return (model.content?.run { startsWith("[") && endsWith("]") }
                ?: false) || model.messageType == LPConstants.MessageType.Emoji
    }

    /**
     * Unlike isEmojiMessage, this looks only at the type, and it also accepts EmojiWithName.
     */
    override fun isEmoji(model: Any): Boolean {
        if (model !is IPBMsgModel) {
            return false
        }
        return model.messageType == LPConstants.MessageType.Emoji || model.messageType == LPConstants.MessageType.EmojiWithName
    }

    override fun isImage(model: Any): Boolean {
        if (model !is IPBMsgModel) {
            return false
        }
        return model.messageType == LPConstants.MessageType.Image
    }

    override fun isText(model: Any): Boolean {
        if (model !is IPBMsgModel) {
            return false
        }
        return model.messageType == LPConstants.MessageType.Text
    }

    /**
     * Only plain text messages may be shown as barrage.
     */
    override fun isSupportBarrage(model: Any): Boolean {
        return isText(model)
    }

    override fun isChatUserExist(model: Any): Boolean {
        if (model !is IPBMsgModel) {
            return false
        }
        // True only when extension user data is attached, which the title, label and bubble
        // getters below read from.
        return model.chatExtension?.user != null
    }

    override fun getChatName(model: Any): String {
        if (model !is IPBMsgModel) {
            return ""
        }
        return model.from?.name ?: ""
    }

    override fun getChatContent(model: Any): String {
        if (model !is IPBMsgModel) {
            return ""
        }
        return model.content ?: ""
    }

    override fun getTitleUrl(model: Any): String {
        if (model !is IPBMsgModel) {
            return ""
        }
        // Empty when the extension or its user is absent.
        return model.chatExtension?.user?.titleUrl ?: ""
    }

    override fun getLabelUrl(model: Any): String {
        if (model !is IPBMsgModel) {
            return ""
        }
        return model?.chatExtension?.user?.labelUrl ?: ""
    }

    override fun getBubbleId(model: Any): String {
        if (model !is IPBMsgModel) {
            return ""
        }
        return model?.chatExtension?.user?.bubbleId ?: ""
    }

    override fun isStudent(model: Any): Boolean {
        if (model !is IPBMsgModel) {
            return false
        }
        return model.from?.type == LPConstants.LPUserType.Student
    }

    override fun isTeacher(model: Any): Boolean {
        if (model !is IPBMsgModel) {
            return false
        }
        return model.from?.type == LPConstants.LPUserType.Teacher
    }

    override fun isAssistant(model: Any): Boolean {
        if (model !is IPBMsgModel) {
            return false
        }
        return model.from?.type == LPConstants.LPUserType.Assistant
    }

    /**
     * Either role counts; students and other user types return false.
     */
    override fun isTeacherOrAssistant(model: Any): Boolean {
        return isTeacher(model) || isAssistant(model)
    }

    override fun getChatUrl(model: Any): String {
        if (model !is IPBMsgModel) {
            return ""
        }
        return model.url ?: ""
    }

    /**
     * Returns the same value as getChatContent.
     */
    override fun getContent(model: Any): String {
        if (model !is IPBMsgModel) {
            return ""
        }
        return model.content ?: ""
    }

    /**
     * This title and the url below come from messageDataModel, not from the message's own url
     * field.
     */
    override fun getDataTitle(model: Any): String {
        if (model !is IPBMsgModel) {
            return ""
        }
        return model.messageDataModel?.title ?: ""
    }

    override fun getDataUrl(model: Any): String {
        if (model !is IPBMsgModel) {
            return ""
        }
        return model.messageDataModel?.url ?: ""
    }

    override fun getChatNumber(model: Any): String {
        if (model !is IPBMsgModel) {
            return ""
        }
        // The sender's number, or empty when there is no sender.
        return model.from?.number ?: ""
    }
}
