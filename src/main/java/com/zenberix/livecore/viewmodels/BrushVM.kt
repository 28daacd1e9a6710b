/*
 * Contract for brush authorization: two streams carry LPResRoomBrushAuthInfo results, and three
 * request methods send query, add and delete calls for a given room and user.
 */
package com.zenberix.livecore.viewmodels

import com.zenberix.livecore.models.LPGraffitiShapeModel
import com.zenberix.livecore.models.roomresponse.LPResRoomBrushAuthInfo

import io.reactivex.Observable

interface BrushVM {

    val observableOfBrushAuthInfo: Observable<LPResRoomBrushAuthInfo>

    val observableOfDrawBoard: Observable<LPResRoomBrushAuthInfo>

    fun requestBrushAuthInfo(roomId: String, userId: String)

    fun requestBrushAuthAdd(roomId: String, userId: String, model: LPGraffitiShapeModel)

    fun requestBrushAuthDelete(roomId: String, userId: String, deleteIds: Array<String>)
}
