/*
 * Contract for uploading a user file; the result model arrives through the returned Observable.
 */
package com.zenberix.livecore.viewmodels

import com.zenberix.livecore.models.LPUploadTempFileModel
import com.zenberix.livecore.network.param.UploadTempFileParam

import io.reactivex.Observable

interface LogicVM {

    fun uploadUserFile(param: UploadTempFileParam): Observable<LPUploadTempFileModel>
}
