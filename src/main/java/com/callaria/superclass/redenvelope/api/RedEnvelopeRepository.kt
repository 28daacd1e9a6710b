/*
 * Sends red envelope check and claim requests for the current user and live room on the IO
 * dispatcher. Each call builds a fresh parameter map from the signed-in user's session and user
 * id, plus room fields read from an optional holder. When holder is null, text fields fall back to
 * empty strings. Each request goes through apiCall, so callers receive an ApiResult rather than
 * the raw service response.
 */
package com.callaria.superclass.redenvelope.api

import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.hubble.HermesReportHelper
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RedEnvelopeRepository {

    /**
     * Example with a null holder: the id and room fields are "", isPlayBack is true because null
     * isLive counts as false, and curClassType is 2.
     */
    suspend fun checkRedEnvelop(
        redEnvelopeType: Int,
        holder: LiveFlavourHolder?
    ): ApiResult<RedEnvelopeCheckResult> = withContext(Dispatchers.IO) {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["redEnvelopeType"] = redEnvelopeType
        //会话id
        params["sid"] = SignInUser.getInstance().sessionId
        //外层用户号
        params["userNumber"] = SignInUser.getInstance().userId
        //红包id
        params["redEnvelopeId"] = holder?.redPacketId ?: ""
        //是否是回放
        params["isPlayBack"] = !(holder?.isLive ?: false)
        //直播间号
        params["roomNumber"] = holder?.roomNum ?: ""
        //副房间号
        params["subRoomNumber"] = holder?.subRoomNum ?: ""
        //当前直播课类型
        params["curClassType"] = if (holder?.isParentRoom == true) 1 else 2
        //sessionId
        params["sessionId"] = holder?.sessionId ?: ""
        //外层课次号
        params["clazzLessonNumber"] = holder?.lessonId ?: ""
        //外层班级号
        params["clazzNumber"] = HermesReportHelper.getClazzNumber()

        // The service call runs inside apiCall, which produces the ApiResult this method returns.
        return@withContext apiCall {
            RedEnvelopeApi.redPacketService.checkRedEnvelope(params)
        }
    }

    /**
     * Builds the same fields as checkRedEnvelop, plus operationCount, and sends them to
     * getRedEnvelope; the parsed body is a RedEnvelopeResult holding the coin count.
     */
    suspend fun requestRedPacket(
        redEnvelopeType: Int,
        operationCount: Int,
        holder: LiveFlavourHolder?
    ): ApiResult<RedEnvelopeResult> = withContext(Dispatchers.IO) {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["redEnvelopeType"] = redEnvelopeType
        //会话id
        params["sid"] = SignInUser.getInstance().sessionId
        //外层用户号
        params["userNumber"] = SignInUser.getInstance().getUserId()
        //红包id
        params["redEvelopeId"] = holder?.redPacketId ?: ""
        //是否是回放
        params["isPlayBack"] = !(holder?.isLive ?: false)
        //直播间号
        params["roomNumber"] = holder?.roomNum ?: ""
        //副房间号
        params["subRoomNumber"] = holder?.subRoomNum ?: ""
        //当前直播课类型
        params["curClassType"] = if (holder?.isParentRoom == true) 1 else 2
        //sessionId
        params["sessionId"] = holder?.sessionId ?: ""
        //外层课次号
        params["clazzLessonNumber"] = holder?.lessonId ?: ""
        // operationCount is passed through unchanged, with no range check here.
        params["operationCount"] = operationCount

        //外层班级号
        params["clazzNumber"] = HermesReportHelper.getClazzNumber()

        return@withContext apiCall {
            RedEnvelopeApi.redPacketService.getRedEnvelope(params)
        }
    }

}
