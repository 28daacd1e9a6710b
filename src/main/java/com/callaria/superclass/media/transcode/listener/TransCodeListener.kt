/*
 * Callbacks where every event carries total and current index; finish also passes the item's
 * MediaInfo.
 */
package com.callaria.superclass.media.transcode.listener

import com.callaria.superclass.media.transcode.data.MediaInfo

interface TransCodeListener {
    fun onStart(total: Int, curIndex: Int)
    fun onProgress(total: Int, curIndex: Int, curProgress: Float)
    fun onFinish(total: Int, curIndex: Int, result: Boolean, mediaInfo: MediaInfo)
}
