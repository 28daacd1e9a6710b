/*
 * Wraps a request body so uploads report cumulative bytes written and total length to an optional
 * callback; metadata queries go to the wrapped body, and writeTo routes its output through a
 * buffered counting sink.
 */
package com.valravia.xzkit.core.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.internal.closeQuietly
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink

class XZProgressRequestBody(
    internal val requestBody: RequestBody,
    private val uploadProgress: ((Long, Long) -> Unit)?
) : RequestBody() {

    private fun sink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            var bytesWritten: Long = 0L
            var contentLength: Long = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)

                // Total length is read once, on the first write; an unknown length of -1 is passed
                // on as is.
                if (contentLength == 0L) {
                    contentLength = contentLength()
                }
                bytesWritten += byteCount
                uploadProgress?.invoke(bytesWritten, contentLength)
            }
        }
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun isDuplex(): Boolean {
        return requestBody.isDuplex()
    }

    override fun isOneShot(): Boolean {
        return requestBody.isOneShot()
    }

    override fun writeTo(bufferedSink: BufferedSink) {
        val countingSink = sink(bufferedSink).buffer()
        requestBody.writeTo(countingSink)
        // Flushing pushes buffered bytes through the counting sink, so the final progress call
        // fires before writeTo returns.
        countingSink.flush()
        countingSink.closeQuietly()
    }
}
