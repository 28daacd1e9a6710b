/*
 * Callbacks that the AI note bridge observers invoke on the hosting view.
 */
package com.callaria.superclass.webview.bridge

interface AiNoteObserverListener {

    fun previewImg(imgUrl: String)

    fun seekTime(time: Int)

    fun sendNoteUrl()
}
