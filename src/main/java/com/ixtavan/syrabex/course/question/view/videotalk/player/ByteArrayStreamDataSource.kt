/*
 * Media3 DataSource that serves bytes from one in-memory stream that feedData grows. open requires
 * fed data, notifies transfer listeners, fires onPlaybackStarted(-1) and returns the unread byte
 * count as the length. read drains the stream, reports transferred bytes, and fires
 * onPlaybackEnded(-1) once the read returns -1. close drops the stream, so data must be fed again
 * before the next open.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.player

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import com.ixtavan.common_library.utils.XLog
import java.io.ByteArrayInputStream
import java.io.IOException

class ByteArrayStreamDataSource : DataSource {
    private val transferListeners = mutableListOf<TransferListener>()
    private var byteArrayInputStream: ByteArrayInputStream? = null
    private var dataSpec: DataSpec? = null

    var callback: AudioStreamCallback? = null

    override fun getUri(): Nothing? = null

    /**
     * Appending copies only the unread remainder, so bytes already consumed by read are dropped:
     * with 10 of 30 bytes read, feeding 5 more leaves a 25-byte stream.
     */
    fun feedData(data: ByteArray) {
        if (byteArrayInputStream == null) {
            XLog.d("ByteArrayStreamDataSource", "Creating new ByteArrayInputStream with data size: ${data.size}")
            byteArrayInputStream = ByteArrayInputStream(data)
        } else {
            XLog.d("ByteArrayStreamDataSource", "Appending data to existing ByteArrayInputStream")
            val currentData = byteArrayInputStream!!.readBytes()
            val newData = ByteArray(currentData.size + data.size)
            System.arraycopy(currentData, 0, newData, 0, currentData.size)
            System.arraycopy(data, 0, newData, currentData.size, data.size)
            byteArrayInputStream = ByteArrayInputStream(newData)
        }
        XLog.d("ByteArrayStreamDataSource", "InputStream now has ${byteArrayInputStream!!.available()} bytes available")
    }

    override fun open(dataSpec: DataSpec): Long {
        XLog.d("ByteArrayStreamDataSource", "Opening data source with dataSpec: ${dataSpec}.uri")
        this.dataSpec = dataSpec
        // With nothing fed yet, or after close, open throws IOException.
        byteArrayInputStream ?: throw IOException("No data available in byteArrayInputStream")

        transferListeners.forEach { it.onTransferStart(this, dataSpec, true) }

        // Signal the beginning of playback
        callback?.onPlaybackStarted(-1)

        // The length is the unread count at this moment, for example 25 for the stream above.
        val dataLength = byteArrayInputStream!!.available().toLong()
        XLog.d("ByteArrayStreamDataSource", "Data source opened with $dataLength bytes available")

        return dataLength
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        XLog.d("ByteArrayStreamDataSource", "Reading data: buffer size=${buffer.size}, offset=$offset, readLength=$readLength")
        // A missing stream reads as -1, which also fires onPlaybackEnded; a zero-byte read fires
        // neither callback.
        val bytesRead = byteArrayInputStream?.read(buffer, offset, readLength) ?: -1
        if (bytesRead > 0) {
            transferListeners.forEach { listener ->
                dataSpec?.let { listener.onBytesTransferred(this, it, true, bytesRead) }
            }
            XLog.d("ByteArrayStreamDataSource", "Read $bytesRead bytes")
        } else if (bytesRead == -1) {
            // Signal the end of playback
            callback?.onPlaybackEnded(-1)
            XLog.d("ByteArrayStreamDataSource", "End of input stream reached")
        }
        return bytesRead
    }

    override fun close() {
        XLog.d("ByteArrayStreamDataSource", "Closing data source")
        // Listeners get onTransferEnd only if open has recorded a dataSpec.
        byteArrayInputStream?.close()
        byteArrayInputStream = null
        transferListeners.forEach { listener ->
            dataSpec?.let { listener.onTransferEnd(this, it, true) }
        }
    }

    override fun addTransferListener(transferListener: TransferListener) {
        transferListeners.add(transferListener)
    }
}
