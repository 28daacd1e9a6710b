/*
 * Serializes a parameter map to JSON with Gson and sends it as an OkHttp request body with media
 * type application/json. The JSON string is built once, lazily, and both length counting and
 * writing reuse it, so they see the same bytes.
 */
package com.valravia.xzkit.core.network

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink

class XZJsonBody(private val params: Map<String, Any?>?): RequestBody() {
    companion object {
        private val CONTENT_TYPE = "application/json".toMediaTypeOrNull()
    }

    /**
     * A null map gives an empty body, so contentLength is 0.
     */
    private val jsonString by lazy { params?.run { Gson().toJson(params) } ?: "" }

    override fun contentLength(): Long = writeOrCountBytes(null, true)

    override fun contentType() = CONTENT_TYPE

    override fun toString(): String {
        "application/json".toMediaTypeOrNull()
        return jsonString
    }

    override fun writeTo(sink: BufferedSink) {
        writeOrCountBytes(sink, false)
    }

    private fun writeOrCountBytes(sink: BufferedSink?, countBytes: Boolean): Long {
        var byteCount = 0L

        // Counting goes through a scratch Buffer. Writing goes to the sink's buffer and returns 0.
        val buffer = if (countBytes) Buffer() else sink!!.buffer

        buffer.writeUtf8(jsonString)

        if (countBytes) {
            // This is the UTF-8 byte count. For example, {"a":1} gives 7.
            byteCount = buffer.size
            buffer.clear()
        }
        return byteCount
    }
}
