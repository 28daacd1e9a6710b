/*
 * Answers IDispenseHelper queries about chat models that arrive untyped. Each method checks
 * whether the argument is an IMessageModel and reads one field from it. Anything else, and any
 * missing nested object, yields "" or false. Role checks compare the sender's user type and
 * message-kind checks compare messageType. isTeacherOrAssistant and isSupportBarrage are built
 * from the other checks.
 */
package com.baijiahulian.live.ui.flow.module.discuss

import com.valravia.android.zenberix.common.discuss.listener.IDispenseHelper
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.imodels.IMessageModel

class DispenseLiveHelper: IDispenseHelper {
    /**
     * Reads through chatExtension and its user; returns "" when either is missing.
     */
    override fun getBubbleId(model: Any): String {
        if(model is IMessageModel) {
            return model.chatExtension?.user?.bubbleId ?: ""
        }
        return ""
    }

    /**
     * Returns the same value as getContent.
     */
    override fun getChatContent(model: Any): String {
        if(model is IMessageModel) {
            return model.content ?: ""
        }
        return ""
    }

    /**
     * Sender name; returns "" when the message has no sender.
     */
    override fun getChatName(model: Any): String {
        if(model is IMessageModel) {
            return model.from?.name ?: ""
        }
        return ""
    }

    override fun getChatNumber(model: Any): String {
        if(model is IMessageModel) {
            return model.from?.number ?: ""
        }
        return ""
    }

    override fun getChatUrl(model: Any): String {
        if(model is IMessageModel) {
            return model.url ?: ""
        }
        return ""
    }

    override fun getContent(model: Any): String {
        if(model is IMessageModel) {
            return model.content ?: ""
        }
        return ""
    }

    /**
     * Title and URL of the attached data model; each returns "" when there is none.
     */
    override fun getDataTitle(model: Any): String {
        if(model is IMessageModel) {
            return model.messageDataModel?.title ?: ""
        }
        return ""
    }

    override fun getDataUrl(model: Any): String {
        if(model is IMessageModel) {
            return model.messageDataModel?.url ?: ""
        }
        return ""
    }

    override fun getLabelUrl(model: Any): String {
        if(model is IMessageModel) {
            return model.chatExtension?.user?.labelUrl ?: ""
        }
        return ""
    }

    override fun getTitleUrl(model: Any): String {
        if(model is IMessageModel) {
            return model.chatExtension?.user?.titleUrl ?: ""
        }
        return ""
    }

    /**
     * Roles are decided only by the sender's type; a message with no sender is neither student,
     * teacher nor assistant.
     */
    override fun isAssistant(model: Any): Boolean {
        if(model is IMessageModel) {
            return model.from?.type == LPConstants.LPUserType.Assistant
        }
        return false
    }

    /**
     * True only when the extension carries a user object, whatever its fields hold.
     */
    override fun isChatUserExist(model: Any): Boolean {
        if(model is IMessageModel) {
            return model.chatExtension?.user != null
        }
        return false
    }

    /**
     * Accepts both Emoji and EmojiWithName, unlike isEmojiMessage.
     */
    override fun isEmoji(model: Any): Boolean {
        if(model is IMessageModel) {
            return model.messageType == LPConstants.MessageType.Emoji || model.messageType ==LPConstants.MessageType.EmojiWithName
        }
        return false
    }

    /**
     * Content wrapped in square brackets, such as "[smile]", counts as an emoji whatever the
     * messageType. Otherwise only Emoji qualifies, not EmojiWithName.
     */
    override fun isEmojiMessage(model: Any): Boolean {
        if (model is IMessageModel) {
            val content = model.content
            if (content != null && content.startsWith("[")&&content.endsWith("]")) {
                return true
            }
            return model.messageType == LPConstants.MessageType.Emoji
        }
        return false
    }

    override fun isImage(model: Any): Boolean {
        if (model is IMessageModel) {
            return model.messageType == LPConstants.MessageType.Image
        }
        return false
    }

    override fun isNotification(model: Any): Boolean {
        if (model is IMessageModel) {
            return model.messageType == LPConstants.MessageType.Notification
        }
        return false
    }

    override fun isStudent(model: Any): Boolean {
        if (model is IMessageModel) {
            return model.from?.type == LPConstants.LPUserType.Student
        }
        return false
    }

    /**
     * Emoji messages take their barrage support from the data model's isDanmaku flag. Every other
     * message is supported only when it is plain Text. Non-IMessageModel input goes to isText and
     * yields false.
     */
    override fun isSupportBarrage(model: Any): Boolean {
        if(model is IMessageModel && isEmoji(model)) {
            return model.messageDataModel.isDanmaku
        }
        return isText(model)
    }

    override fun isTeacher(model: Any): Boolean {
        if (model is IMessageModel) {
            return model.from?.type == LPConstants.LPUserType.Teacher
        }
        return false
    }

    /**
     * True when the sender is either a teacher or an assistant.
     */
    override fun isTeacherOrAssistant(model: Any): Boolean {
        return isTeacher(model)|| isAssistant(model)
    }

    override fun isText(model: Any): Boolean {
        if(model is IMessageModel) {
            return model.messageType == LPConstants.MessageType.Text
        }
        return false
    }
}
