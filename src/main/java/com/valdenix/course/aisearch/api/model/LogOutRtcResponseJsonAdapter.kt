/*
 * Converts between JSON objects and LogOutRtcResponse with Moshi, reading only the sessionId key
 * and skipping all others. fromJson rejects an explicit null for sessionId and uses a bitmask to
 * track whether the key was seen. When it was seen, fromJson calls the ordinary constructor.
 * Otherwise it looks up the constructor that takes the mask plus a marker, caches it in
 * constructorRef and calls that instead. toJson always writes sessionId through the same String
 * adapter.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [LogOutRtcResponse].
 *
 * 注意：sessionId 是必填字段；服务端若返回 null，Moshi 会抛异常。
 */
class LogOutRtcResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LogOutRtcResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "sessionId"
    )

    @Volatile
    private var constructorRef: Constructor<LogOutRtcResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LogOutRtcResponse)"

    override fun fromJson(reader: JsonReader): LogOutRtcResponse {
        reader.beginObject()
        var sessionId: String? = null
        // All bits start set, and bit 0 is cleared once sessionId is read, so a mask still equal
        // to -1 after the loop means the key never appeared.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sessionId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                    mask = mask and 0xFFFFFFFEu.toInt()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == 0xFFFFFFFE.toInt()) {
            return LogOutRtcResponse(sessionId = sessionId!!)
        }

        // The reflected constructor is cached in a volatile field so other threads can reuse it,
        // though two threads making their first call at once may each look it up.
        val localConstructor = constructorRef ?: LogOutRtcResponse::class.java
            .getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also { constructorRef = it }

        // The trailing null fills the marker parameter, and the mask tells the constructor which
        // parameters are absent.
        return localConstructor.newInstance(sessionId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: LogOutRtcResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.endObject()
    }
}
