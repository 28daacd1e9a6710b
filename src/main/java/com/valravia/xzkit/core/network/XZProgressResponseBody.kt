/*
 * Wraps a response body so every read reports cumulative bytes read and the total length to an
 * optional callback. The counting source is built lazily once, so repeated source() calls share
 * one stream and one running total.
 */
package com.valravia.xzkit.core.network

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

class XZProgressResponseBody(
    private val responseBody: ResponseBody,
    private val downloadProgress: ((Long, Long) -> Unit)?
) : ResponseBody() {

    private val bufferedSource: BufferedSource by lazy {
        source(responseBody.source()).buffer()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        return bufferedSource
    }

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            var totalBytesRead: Long = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // A read of -1 marks end of stream and is neither counted nor reported; for
                // example, reads of 8192 then 100 bytes report 8192 then 8292.
                if (downloadProgress != null && bytesRead != -1L) {
                    totalBytesRead += bytesRead
                    downloadProgress.invoke(totalBytesRead, responseBody.contentLength())
                }
                return bytesRead
            }
        }
    }

}
