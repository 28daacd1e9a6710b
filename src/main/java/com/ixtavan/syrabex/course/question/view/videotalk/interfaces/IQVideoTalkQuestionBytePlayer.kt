/*
 * Contract for a player fed byte chunks with an end flag and reply type; setUrl, stop and release
 * default to no-ops.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.interfaces

interface IQVideoTalkQuestionBytePlayer {
    fun bindManager(manager: IQVideoTalkQuestionRootManager)
    fun setUrl(url: String) {}
    fun inputByteData(data:ByteArray, isEnd:Boolean, replyType: Int)
    fun stop(){}
    fun release() {}
}
