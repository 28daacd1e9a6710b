/*
 * Converts a chat message into the matching send call on AISearchSSEUtil and records which list
 * position the streamed reply belongs to. Each send method first stores its position in
 * updatePosition and then forwards the payload and callback. retrySendMessage rebuilds a send from
 * an item already in the list. Text and image items paired in UserMessageTextImageHolder are
 * resent together as one image message, and all other items are resent according to their
 * sendMessageType. stopRequest simply forwards to sseUtil.
 */
package com.valdenix.course.aisearch.utils

import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.stream.AISearchSSEUtil
import com.valdenix.course.aisearch.stream.SendMessageType
import com.valdenix.course.aisearch.stream.StreamCallback

// 需要发送的消息类型转换包装类
class MessageSendWrapper(val userMessageImageHolder: UserMessageTextImageHolder, val sseUtil: AISearchSSEUtil) {

    /**
     * Starts at -1 until any send method runs, and only this class can change it.
     */
    var updatePosition: Int = -1
        private set

    // 重试
    fun retrySendMessage(updatePosition: Int, dataSource: List<AISearchModuleInfo>, streamCallback: StreamCallback) {
        // An out-of-range index or an empty list returns silently, so updatePosition keeps its
        // earlier value.
        if (updatePosition < 0 || updatePosition >= dataSource.size) return
        val aiSearchModuleInfo = dataSource[updatePosition]
        val messageLocalData = userMessageImageHolder.getMessage(aiSearchModuleInfo)
        if (messageLocalData == null) { // 没有图文映射，按消息类型重发
                // If sendMessageType matches none of these four types, nothing is sent and
                // updatePosition is left unchanged.
                if (aiSearchModuleInfo.moduleLocalData.sendMessageType == SendMessageType.TEXT.type) {
                    sendTextMessage(updatePosition, aiSearchModuleInfo.moduleData, streamCallback, aiSearchModuleInfo.moduleLocalData.fromSUG)
                } else if (aiSearchModuleInfo.moduleLocalData.sendMessageType == SendMessageType.IMAGE_QA.type) { // 发送 图搜
                    sendImageQAMessage(updatePosition, aiSearchModuleInfo.moduleData, streamCallback)
                } else if (aiSearchModuleInfo.moduleLocalData.sendMessageType == SendMessageType.INSPECTOR_AGAIN_INIT.type) {
                    sendInspectorInitTextMessage(updatePosition, aiSearchModuleInfo.moduleData, aiSearchModuleInfo.moduleLocalData.contentId, streamCallback)
                } else if (aiSearchModuleInfo.moduleLocalData.sendMessageType == SendMessageType.INSPECTOR_NORMAL.type) {
                    sendInspectorNormalTextMessage(updatePosition, aiSearchModuleInfo.moduleData, streamCallback, aiSearchModuleInfo.moduleLocalData.ignoreReqRiskCheck)
                }
        } else { // 存在图文映射，按图片消息重发
            if (aiSearchModuleInfo.cardType == AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode) { // 当前是文字消息，对应的图片消息在上一条
                // The paired image is expected to sit just before the text card. Its moduleData
                // becomes the URL and the text becomes the description. For example, retrying a
                // user text card at index 5 sends with updatePosition 4.
                sendImageMessage( updatePosition - 1, messageLocalData.moduleData, aiSearchModuleInfo.moduleData, streamCallback)
            } else {
                // The current item is the image and its paired text is the description, so the
                // position stays as given.
                sendImageMessage( updatePosition, aiSearchModuleInfo.moduleData, messageLocalData.moduleData, streamCallback)
            }
        }
    }

    // 发送图片消息,同时携带图片的文字描述
    fun sendImageMessage( updatePosition: Int, imageUrl: String, imageDesc: String, streamCallback: StreamCallback) {
        // The position is stored before the request starts, so it is already current when sseUtil
        // is called.
        this.updatePosition = updatePosition
        sseUtil.sendImageMessage(imageUrl, imageDesc, streamCallback)
    }

    // 发送图搜消息
    fun sendImageQAMessage(updatePosition: Int, imageUrl: String, streamCallback: StreamCallback) {
        this.updatePosition = updatePosition
        sseUtil.sendImageQAMessage(imageUrl, streamCallback)
    }

    // 发送初始化问询消息
    fun sendInspectorInitTextMessage(updatePosition: Int, content: String, contentId: String, streamCallback: StreamCallback) {
        this.updatePosition = updatePosition

        sseUtil.sendInspectorAgain(content, contentId, streamCallback)
    }

    // 发送正常问询消息
    fun sendInspectorNormalTextMessage(updatePosition: Int, content: String, streamCallback: StreamCallback, fromSUG: Boolean = false) {
        this.updatePosition = updatePosition

        sseUtil.sendInspectorNormal(content, fromSUG, streamCallback)
    }

    // 发送重新生成消息
    fun sendReGenerateMessage(updatePosition: Int, questionId: String, sessionId: String, streamCallback: StreamCallback) {
        this.updatePosition = updatePosition
        sseUtil.sendReGenerateMessage(questionId, sessionId, streamCallback)
    }

    //发送 文字、Latex等文字消息
    fun sendTextMessage(updatePosition: Int, message: String, streamCallback: StreamCallback, fromSug: Boolean = false) {
        this.updatePosition = updatePosition
        // fromSug defaults to false, which gives the plain text request.
        if (fromSug) {
            sseUtil.sendTextMessageFromSug(message, streamCallback)
        } else {
            sseUtil.sendTextMessage(message, streamCallback)
        }
    }

    // 停止发送消息
    fun stopRequest() {
        sseUtil.stopRequest()
    }
}
