/*
 * Integer request codes for Bluetooth, camera, album and audio requests, kept together as
 * constants.
 */
package com.baijiahulian.live.ui.flow.business.view

object FlowPermissionConstant {
    const val Bluetooth_REQUEST_CODE = 104
    const val CAMERA_REQUEST_CODE = 105
    const val ALBUM_REQUEST_CODE = 106
    const val CAMERA_AUDIO_REQUEST_CODE = 104
    const val CAMERA_RECORD_AUDIO_REQUEST_CODE = 103
    const val RECORD_AUDIO_REQUEST_CODE = 102
}
