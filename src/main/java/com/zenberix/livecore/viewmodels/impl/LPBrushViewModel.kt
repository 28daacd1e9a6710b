/*
 * Implements BrushVM purely by delegation: both streams come from the context's globalVM, and
 * every request is passed on to the context's roomServer.
 */
package com.zenberix.livecore.viewmodels.impl

import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.models.LPGraffitiShapeModel
import com.zenberix.livecore.models.roomresponse.LPResRoomBrushAuthInfo
import com.zenberix.livecore.viewmodels.BrushVM

import io.reactivex.Observable

class LPBrushViewModel(val lpsdkContext: LPSDKContext) : LPBaseViewModel(lpsdkContext), BrushVM {


    /**
     * This is a getter, not a stored field, so each access returns whatever observable globalVM
     * exposes at that moment.
     */
    override val observableOfBrushAuthInfo: Observable<LPResRoomBrushAuthInfo>
        get() = lpsdkContext.globalVM.observableOfBrushAuthInfo

    override val observableOfDrawBoard: Observable<LPResRoomBrushAuthInfo>
        get() = lpsdkContext.globalVM.observableOfDrawBoard

    override fun requestBrushAuthInfo(roomId: String, userId: String) {
        // roomServer is nullable; when it is null the request is dropped without any error.
        lpsdkContext.roomServer?.requestBrushAuthInfo(roomId, userId)
    }

    override fun requestBrushAuthAdd(roomId: String, userId: String, model: LPGraffitiShapeModel) {
        lpsdkContext.roomServer?.requestBrushAuthAdd(roomId, userId, model)
    }

    override fun requestBrushAuthDelete(roomId: String, userId: String, deleteIds: Array<String>) {
        lpsdkContext.roomServer?.requestBrushAuthDelete(roomId, userId, deleteIds)
    }
}
