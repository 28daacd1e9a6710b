/*
 * Builds a student's red packet application from the signed-in user and the flavour holder. It
 * then posts the application through RedPacketApi on the IO dispatcher and returns the wrapped
 * ApiResult.
 */
package com.callaria.superclass.redpacket.flow.data

import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.hubble.HermesReportHelper
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.redpacket.common.RedPacketResult
import com.callaria.superclass.redpacket.flow.api.RedPacketApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RedPacketRepository {

    suspend fun requestRedPacket(holder: LiveFlavourHolder?): ApiResult<RedPacketResult> {
        return withContext(Dispatchers.IO) {
            val params = mutableMapOf<String, Any>()

            params["sid"] = SignInUser.getInstance().sessionId
            params["userNumber"] = SignInUser.getInstance().userId
            // A null holder still sends a request, with empty strings for every id taken from it.
            params["redEvelopeId"] = holder?.redPacketId ?: ""
            // The flag is the inverse of isLive, so a null holder counts as playback and sends
            // true.
            params["isPlayBack"] = !(holder?.isLive ?: false)
            params["roomNumber"] = holder?.roomNum ?: ""
            params["subRoomNumber"] = holder?.subRoomNum ?: ""
            // A parent room sends 1, and every other case, including a null holder, sends 2.
            params["curClassType"] = if (holder?.isParentRoom == true) 1 else 2
            params["sessionId"] = holder?.sessionId ?: ""
            params["clazzLessonNumber"] = holder?.lessonId ?: ""
            params["clazzNumber"] = HermesReportHelper.getClazzNumber()

            // apiCall turns the suspend call's outcome into the ApiResult that withContext
            // returns.
            apiCall {
                RedPacketApi.redPacketService.studentApplyRedPacket(params)
            }
        }
    }

}
