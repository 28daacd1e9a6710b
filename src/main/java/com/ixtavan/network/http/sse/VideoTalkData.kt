/*
 * Holds one streamed talk message as mutable fields with defaults: status 1.0, audioType 0.0,
 * every string empty and isEnd false.
 */
package com.ixtavan.network.http.sse

class VideoTalkData {
    var status = 1.0
    var audioType = 0.0
    var finishReason = ""
    var errcode = "" // 错误码
    var failMsg = ""
    var typeName = ""
    var fullText = ""
    var segText = ""
    var textType = ""
    var contextId = ""
    var isEnd = false
    var audio = ""
    /**
     * Builds a debug string of every field except audio.
     */
    override fun toString(): String {
        return "VideoTalkData(status=$status, audioType=$audioType, finishReason='$finishReason', errcode='$errcode', failMsg='$failMsg', typeName='$typeName', fullText='$fullText', segText='$segText', textType='$textType', contextId='$contextId', isEnd='$isEnd')"
    }
}
