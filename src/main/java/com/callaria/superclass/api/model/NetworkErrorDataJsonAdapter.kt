/*
 * Reads and writes NetworkErrorData as a JSON object with "code" and "message" keys. fromJson
 * matches each key against options, hands the value to the Int or String adapter, and clears a bit
 * in a mask for each key it reads. If both keys were read, it calls the two-argument constructor
 * directly. Otherwise it looks up the default-arguments constructor once, caches it in
 * constructorRef, and passes it the mask.
 */
package com.callaria.superclass.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NetworkErrorDataJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkErrorData>() {
    /**
     * selectName returns a key's index in this list: 0 for "code", 1 for "message" and -1 for any
     * other key, so reordering the list swaps the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "message")

    /**
     * Volatile so a constructor found on one thread is seen by the others; two concurrent first
     * calls may both look it up, and both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkErrorData>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("NetworkErrorData").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkErrorData {
        var code: Int? = 0
        var message: String? = null
        // All bits start set: reading "code" clears bit 0 and reading "message" clears bit 1. If
        // only "code" arrives, the mask ends as 0xfffffffe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value means bits 0 and 1 are both cleared, so both values were read and are
        // non-null.
        if (mask0 == 0xfffffffc.toInt()) {
            // Every field was present, so the constructor can be called directly.
            return NetworkErrorData(
                code as Int,
                message as String
            )
        }
        // The constructor takes the fields, the mask and a marker; for each mask bit still set it
        // uses that parameter's default instead of the value passed.
        val localConstructor: Constructor<NetworkErrorData> = this.constructorRef ?:
                NetworkErrorData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        return localConstructor.newInstance(
            code,
            message,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetworkErrorData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
