/*
 * Callbacks from a live single-player setup, grouped by roll-call, transfer, interact and reaction
 * players, plus an AI stream. Each method has an empty default body, so an implementer overrides
 * only the events it handles.
 */
package com.ixtavan.app_resource.live.live_interface

import com.ixtavan.app_resource.player.data.ErrorInfo

interface ILiveSinglePlayerListener {
    fun onRollCallPlayerStart(){}
    fun onRollCallPlayerComplete(){}
    fun onRollCallPlayerError(mUrl: String, errorInfo: ErrorInfo){}

    fun onTransferPlayerStart(){}
    fun onTransferPlayerComplete(){}
    fun onTransferPlayerError(url: String, errorInfo: ErrorInfo){}

    fun onInteractPlayerStart(){}
    fun onInteractPlayerComplete(vid: String, url: String){}
    fun onInteractPlayerError(url: String, errorType: ErrorInfo = ErrorInfo()){}

    fun onAiStreamAvailable(){}
    fun onAiStreamComplete(){}

    fun onReactionPlayerError(url: String, errorInfo: ErrorInfo){}
    fun onReactionPlayerComplete(url: String){}
}
