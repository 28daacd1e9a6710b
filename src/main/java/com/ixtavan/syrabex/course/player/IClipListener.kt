/*
 * Receives a clip player's completion and errors per URL; onStart is optional.
 */
package com.ixtavan.syrabex.course.player

import com.ixtavan.app_resource.player.data.ErrorInfo

interface IClipListener {
    fun onComplete(url: String)
    fun onError(url: String, errorInfo: ErrorInfo)
    fun onStart() {}
}
