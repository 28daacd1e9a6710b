/*
 * Lazily created single instance exposing a CameraOperationApi. The service is created by
 * BackendService on first access.
 */
package com.ixtavan.maodouloveidiom.camera.network

import com.ixtavan.ei.common.http.BackendService

class CameraOperationImpl {

    companion object {
        val instance: CameraOperationImpl by lazy { CameraOperationImpl() }
    }

    val cameraOperationApi: CameraOperationApi by lazy {
        BackendService.getInstance().createService(CameraOperationApi::class.java)
    }

}
