package com.ixtavan.maodouloveidiom.camera.network

/**
 * Response body of gxLoop, holding a status string that starts empty.
 */
class GxLoopDto {
    var status: String = ""
}
