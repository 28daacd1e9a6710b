/*
 * Uploads a user file through the context's webServer after stamping the room token onto the
 * request parameter.
 */
package com.zenberix.livecore.viewmodels.impl

import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.models.LPUploadTempFileModel
import com.zenberix.livecore.network.param.UploadTempFileParam
import com.zenberix.livecore.viewmodels.LogicVM

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LPLogicViewModel(private val lpSdkContext: LPSDKContext) : LPBaseViewModel(lpSdkContext), LogicVM {

    override fun uploadUserFile(param: UploadTempFileParam): Observable<LPUploadTempFileModel> {
        // This mutates the caller's param and overwrites any token it already carried.
        param.token = lpSdkContext.roomToken
        // The upload is subscribed on the IO scheduler and its results are delivered on the
        // Android main thread.
        return lpSdkContext.webServer.uploadUserFile(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
