/*
 * Holds a single injectable FetchAnswerResultProxy, builds the parameter map for an answer-result
 * request and hands it to that proxy; dispose is forwarded to the same proxy.
 */
package com.baijiahulian.live.ui.logic

object TeamAnswerResultManager {

    var fetchAnswerResultProxy: FetchAnswerResultProxy? = null

    fun dispose() {
        fetchAnswerResultProxy?.dispose()
    }

    /**
     * 请求注入的答题结果接口
     */
    fun fetchInjectAnswerResult(
        baseUrl: String,
        answerDuration: Long,
        answerSubmitClazzGroup: Any?,
        isCorrect: Boolean,
        respondent: Int,
        sign: String?,
        curClassType: String?,
        avatarLegionNumber: String?,
        avatarTeamNumber: String?,
        subRoomNumber: String?,
        roomNumber: String?,
        userNumber: String?,
        supplementAnswerFlag: Boolean,
        callback: FetchAnswerResultCallback
    ): Boolean {
        val param = HashMap<String, Any>()
        with(param) {
            put("answerDuration", answerDuration)
            // The group object is added only when non-null, so its key is absent rather than
            // mapped to null.
            answerSubmitClazzGroup?.let { put("answerSubmitClazzGroupDTO", it) }
            put("isCorrect", isCorrect)
            put("respondent", respondent)
            // Null strings become empty strings, so each of these keys is always present in the
            // map.
            put("sign", sign ?: "")
            put("curClassType", curClassType ?: "")
            put("avatarLegionNumber", avatarLegionNumber ?: "")
            put("avatarTeamNumber", avatarTeamNumber ?: "")
            put("subRoomNumber", subRoomNumber ?: "")
            put("roomNumber", roomNumber ?: "")
            put("userNumber", userNumber ?: "")
            put("supplementAnswerFlag", supplementAnswerFlag)
        }
        // Returns false without invoking callback when no proxy is set; true only means the
        // request was handed to the proxy.
        return if (fetchAnswerResultProxy != null) {
            fetchAnswerResultProxy!!.fetchAnswerResult(baseUrl, param, callback)
            true
        } else false
    }

}
