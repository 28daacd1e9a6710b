/*
 * Reads and writes CorrectFeedbackTabData for Moshi, using an Int adapter for type and a String
 * adapter for name. fromJson walks the object's keys, clears one mask bit per field read, and
 * skips unknown keys together with their values. When both bits are cleared it calls the primary
 * constructor. Otherwise it passes the mask to Kotlin's default-argument constructor, cached after
 * the first reflective lookup, so absent fields take 0 or the empty string.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Exposes the generated JSON adapter of [CorrectFeedbackTabData] which is generated
 * by Moshi for the annotated class automatically.
 */
class CorrectFeedbackTabDataJsonAdapter(moshi: Moshi) : JsonAdapter<CorrectFeedbackTabData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name")

    private val typeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "type")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    @Volatile
    private var constructorCache: Constructor<CorrectFeedbackTabData>? = null
    public override fun toString(): String {
        return "GeneratedJsonAdapter(CorrectFeedbackTabData)"
    }

    public override fun fromJson(reader: JsonReader): CorrectFeedbackTabData {
        // Starts at 0 rather than null. When the key is absent, the set mask bit still routes
        // construction through the default constructor, which applies the declared default.
        var type: Int? = 0
        var name: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = typeAdapter.fromJson(reader)
                    // An explicit JSON null for either field is rejected with the exception from
                    // Util.unexpectedNull instead of falling back to a default.
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    name = nameAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fields present: call the primary constructor directly
        if (mask0 == -4) {
            // If both keys are read, the mask is -1 & ~1 & ~2 = -4. If only type is read, the mask
            // is -2, which leaves bit 1 set so name becomes "".
            return CorrectFeedbackTabData(
                    type!!
                    ,
                    name as String
            )
        }
        val localConstructor = this.constructorCache
                ?: CorrectFeedbackTabData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
        return localConstructor.newInstance(
                type,
                name,
                mask0,
                /* DefaultConstructorMarker */ null)
    }

    public override fun toJson(writer: JsonWriter, value_: CorrectFeedbackTabData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes both keys in the order type, then name.
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
