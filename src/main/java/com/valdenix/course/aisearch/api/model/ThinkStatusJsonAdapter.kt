/*
 * Reads and writes ThinkStatus as a JSON object with the keys code and name, using shared Int and
 * String adapters. While reading, each recognized key clears one bit of a mask. If both keys were
 * seen, the primary constructor runs. Otherwise a cached reflective call to the Kotlin defaults
 * constructor lets missing properties take their declared defaults. Writing always emits both
 * keys.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThinkStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ThinkStatus>() {
    @Volatile
    private var constructorRef: Constructor<ThinkStatus>? = null

    /**
     * Index 0 is code and index 1 is name, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

    /**
     * 33 is the exact length of GeneratedJsonAdapter(ThinkStatus): 21 + 11 + 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ThinkStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): ThinkStatus {
        // The placeholder 0 keeps the primitive int slot non-null; when code is absent, its mask
        // bit stays set and the constructor substitutes -1000 instead.
        var code: Int? = 0
        var name: String? = null
        // Each bit still set marks a property that was absent and takes its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either key throws rather than using the default.
                    code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were present; if only name arrives,
        // mask0 is -2 and code takes its -1000 default.
        if (mask0 == -4) {
            return ThinkStatus(
                code = code!!,
                name = name as String
            )
        } else {
            val localConstructor: Constructor<ThinkStatus> = this.constructorRef ?:
                ThinkStatus::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The final null occupies the DEFAULT_CONSTRUCTOR_MARKER parameter.
            return localConstructor.newInstance(
                code,
                name,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ThinkStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
