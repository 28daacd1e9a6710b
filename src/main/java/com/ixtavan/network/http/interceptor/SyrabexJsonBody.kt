package com.ixtavan.network.http.interceptor

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink

/**
 * The body is the params JSON followed by the original body's bytes, or only the params JSON
 * of a nested SyrabexJsonBody. The content type is always
 * application/json.
 */
class SyrabexJsonBody(private val params: Map<String, String>?, private val originBody: RequestBody): RequestBody() {
    companion object {
        private val CONTENT_TYPE = "application/json".toMediaTypeOrNull()

    }

    private val jsonString by lazy {
        // Null params add nothing, so only originBody's text is written.
        if(params == null) "" else Gson().toJson(params)
    }


    override fun contentType(): MediaType? {
        return CONTENT_TYPE
    }

    override fun contentLength(): Long {
         return writeOrCountBytes(null, true)
    }

    override fun writeTo(sink: BufferedSink) {
        writeOrCountBytes(sink, false)
    }

    private fun writeOrCountBytes(sink: BufferedSink?, countBytes: Boolean): Long {
        var byteCount = 0L
        // Counting writes the same text into a scratch buffer, so the length matches what writeTo
        // sends.
        val buffer: Buffer = if (countBytes) Buffer() else sink!!.buffer
        buffer.writeUtf8(jsonString) // 添加自定义数据
        if (originBody is SyrabexJsonBody) buffer.writeUtf8(originBody.toString()) else originBody.writeTo(buffer) // 添加原始请求体
        if (countBytes) {
            byteCount = buffer.size
            buffer.clear()
        }
        return byteCount // 返回请求体的字节数，用于计算 Content-Length
    }

    override fun toString(): String {
        "application/json".toMediaTypeOrNull()
        // Returns only the params JSON, so a nested SyrabexJsonBody writes just its own params.
        return jsonString
    }

}
