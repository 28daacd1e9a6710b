/*
 * Builds a praise request from the live room state in the holder, the praise event and the
 * signed-in user, and returns the server's answer as a cold Flow. Nothing is sent until the flow
 * is collected, and each collection sends a new request on the IO dispatcher.
 */
package com.callaria.superclass.praise.flow

import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.hubble.HermesReportHelper
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.Failure
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.praise.PraiseData
import com.callaria.superclass.praise.api.PraiseApi
import com.callaria.superclass.praise.api.bean.PraiseApiData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Asks the server for the praise a live signal announces (the same fields the classic praise request sends).
 */
class PraiseRepository {

    /**
     * An exception thrown while building or sending the request is emitted as a Failure instead of
     * ending the flow with an error. A Success may hold null data.
     */
    fun fetchPraise(holder: LiveFlavourHolder, praiseData: PraiseData): Flow<ApiResult<PraiseApiData?>> = flow<ApiResult<PraiseApiData?>> {
        val params = HashMap<String, Any>()
        // Optional values are left out of the map when null, not sent as null. For example, with
        // no subRoomNum there is no "subRoomNumber" key.
        holder.roomNum?.let { params["roomNumber"] = it }
        holder.subRoomNum?.let { params["subRoomNumber"] = it }
        praiseData.praiseNumber?.let { params["praiseNumber"] = it }
        holder.sessionId?.let { params["sessionId"] = it }
        HermesReportHelper.getClazzNumber()?.let { params["clazzNumber"] = it }
        holder.curClassType?.let { params["curClassType"] = it }
        holder.lessonId?.let { params["clazzLessonNumber"] = it }
        // isPK is always sent. It is true only when the praise type is
        // PRAISE_TYPE_LIVING_FINISHED.
        params["isPK"] = praiseData.praiseType == PraiseData.PRAISE_TYPE_LIVING_FINISHED
        // userNumber is added only for a signed-in user whose id is not null.
        if (SignInUser.getInstance().isSignIn) {
            SignInUser.getInstance().userId?.let { params["userNumber"] = it }
        }
        emit(Success(PraiseApi.praiseService.fetchPraise(params)?.data))
    }.catch { emit(Failure(it)) }.flowOn(Dispatchers.IO)
}
