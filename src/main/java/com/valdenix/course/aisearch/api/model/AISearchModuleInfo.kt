/*
 * Holds one AI search module as a Moshi-serializable record that combines JSON fields (card type,
 * content, finish flag, thinking status, images) with client-side fields such as isMe, turnId and
 * the subtitle status.
 */
package com.valdenix.course.aisearch.api.model

import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message.SubtitleStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AISearchModuleInfo(
    @Json(name = "cardType") var cardType: Int = AISearchModuleCodeEnum.NONE.moduleCode,
    @Json(name = "idx") val idx: Int = 0,
    @Transient
    var moduleLocalData: AISearchModuleLocalData = AISearchModuleLocalData(),
    @Json(name = "moduleData") var moduleData: String = "",
    @Json(name = "content") var content: String = "",
    @Json(name = "finish") var finish: Boolean = false,
    @Json(name = "questionId") val questionId: String = "",
    @Json(name = "messageId") val messageId: String = "",
    @Json(name = "endText") val endText: String = "",
    @Json(name = "createTime") val createTime: Long = System.currentTimeMillis(),
    @Json(name = "sessionId") val sessionId: String = "",
    @Json(name = "imageDetailList") var imageDetailList: List<AISearchImageInfo> = emptyList(),
    @Json(name = "thinkStatus") var thinkStatus: ThinkStatus = ThinkStatus(),
    @Json(name = "ishistorical") var ishistorical: Int = 0,
    @Json(name = "expandDeepThink") var expandDeepThink: Boolean = true, //是否展开深度思考
    @Json(name = "reset") var reset: Boolean = false,

    @Json(name = "defaultMsg") var defaultMsg: String = "",

    var isMe: Boolean = false, // 是否是自己的消息
    var turnId: Long = -1L,
    var status: SubtitleStatus = SubtitleStatus.Progress,
    val roomId: String = "",
    var fid: String = "",
)
