/*
 * Converts JoinRtcResponse to and from a JSON object with startTime, roomId and agentId keys.
 * fromJson reads keys in any order and skips unknown ones. Each key it reads clears one bit of a
 * mask. It then builds the object directly when all three keys were present, or otherwise through
 * a cached reflective constructor that fills the missing fields from their Kotlin defaults. toJson
 * always writes all three keys.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class JoinRtcResponseJsonAdapter(moshi: Moshi) : JsonAdapter<JoinRtcResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "roomId", "agentId")

    /**
     * A single String adapter serves all three properties, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "startTime")

    @Volatile
    private var constructorRef: Constructor<JoinRtcResponse>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("JoinRtcResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): JoinRtcResponse {
        var startTime: String? = null
        var roomId: String? = null
        var agentId: String? = null
        // Each field clears its own bit: startTime clears bit 0, roomId bit 1 and agentId bit 2; a
        // key that repeats clears the same bit again and its last value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present key with a null value throws instead of using the empty-string
                    // default.
                    startTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
                        "startTime", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    roomId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId",
                        "roomId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    agentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agentId",
                        "agentId", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all three keys leaves -1 with the low three bits cleared, which is 0xfffffff8,
        // and only then are the casts from nullable locals sound.
        return if (mask0 == 0xfffffff8.toInt()) {
            JoinRtcResponse(
                startTime = startTime as String,
                roomId = roomId as String,
                agentId = agentId as String
            )
        } else {
            // For {"roomId":"r1"} the mask is 0xfffffffd, so bits 0 and 2 stay set and the
            // defaults constructor ignores the nulls passed for startTime and agentId, using their
            // defaults while roomId becomes r1.
            val localConstructor: Constructor<JoinRtcResponse> =
                constructorRef ?: JoinRtcResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(
                startTime,
                roomId,
                agentId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: JoinRtcResponse?) {
        // A null value cannot be written; callers wanting JSON null must wrap the adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and empty strings are written too.
        writer.beginObject()
        writer.name("startTime")
        stringAdapter.toJson(writer, value_.startTime)
        writer.name("roomId")
        stringAdapter.toJson(writer, value_.roomId)
        writer.name("agentId")
        stringAdapter.toJson(writer, value_.agentId)
        writer.endObject()
    }
}
