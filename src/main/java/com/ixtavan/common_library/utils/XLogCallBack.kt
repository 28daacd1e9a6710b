/*
 * Callback for a send: its start, then its status code and optional data.
 */
package com.ixtavan.common_library.utils

interface XLogCallBack {
    fun startSend()
    fun onSendCompleted(statusCode: Int, data: ByteArray?)
}
