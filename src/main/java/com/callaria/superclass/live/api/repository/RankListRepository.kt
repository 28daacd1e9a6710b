/*
 * Builds a rank-list request from the RankModel's room, sub-room, user and live ids, then fetches
 * it on the IO dispatcher through apiCall, so the suspending caller gets an ApiResult for either
 * the small-room or the regular endpoint.
 */
package com.callaria.superclass.live.api.repository

import com.baijiahulian.live.ui.logic.model.RankModel
import com.callaria.superclass.live.api.RoomApi
import com.callaria.superclass.live.api.bean.RankListData
import com.callaria.superclass.live.api.bean.param.RankListParam
import com.callaria.superclass.network.retrofit.kotlin.ApiResult
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RankListRepository {
    suspend fun fetchRankList(rankModel: RankModel): ApiResult<RankListData> {
        // Arguments follow RankListParam's constructor order: room, sub-room, user, then live id.
        val rankListParam = RankListParam(rankModel.roomNumber,
                rankModel.subRoomNumber,
                rankModel.userNumber,
                rankModel.liveId)
        // Switching to Dispatchers.IO keeps the network request off the caller's thread, so this
        // can be called from a main-thread coroutine.
        return withContext(Dispatchers.IO) {
            apiCall(false) {
                // Small rooms use a separate ranking endpoint
                if (rankModel.isLittleRoom) {
                    RoomApi.roomService.fetchSmallRoomRankList(rankListParam)
                } else {
                    RoomApi.roomService.fetchRankList(rankListParam)
                }
            }
        }
    }

}
