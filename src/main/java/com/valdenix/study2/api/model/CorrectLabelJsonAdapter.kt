/*
 * Maps CorrectLabel to and from a JSON object with name and colorHex strings for Moshi, and both
 * fields share one String adapter. fromJson records each field it reads by clearing a bit in
 * mask0, throws on explicit nulls, and skips unrecognized keys. A full mask goes to the primary
 * constructor, and a partial one goes to the cached default-argument constructor, which fills
 * missing strings with "".
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Exposes the generated JSON adapter of [CorrectLabel] which is generated
 * by Moshi for the annotated class automatically.
 */
class CorrectLabelJsonAdapter(moshi: Moshi) : JsonAdapter<CorrectLabel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "colorHex")

    /**
     * Serves both fields, since they share the type String and carry no qualifier annotations.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    @Volatile
    private var constructorCache: Constructor<CorrectLabel>? = null
    public override fun toString(): String {
        return "GeneratedJsonAdapter(CorrectLabel)"
    }

    public override fun fromJson(reader: JsonReader): CorrectLabel {
        var name: String? = null
        var colorHex: String? = null
        // Bit 0 tracks name and bit 1 tracks colorHex; a set bit means that value was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    colorHex = stringAdapter.fromJson(reader)
                    if (colorHex == null) {
                        throw Util.unexpectedNull("colorHex", "colorHex", reader)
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
            // A mask of -4 means both bits were cleared, as with {"name":"a","colorHex":"b"}. With
            // only name present, mask0 is -2 and colorHex defaults to "".
            return CorrectLabel(
                    name as String
                    ,
                    colorHex as String
            )
        }
        // Cached in the volatile field so reflection runs once. Concurrent first calls may each
        // look it up and store an equivalent constructor.
        val localConstructor = this.constructorCache
                ?: CorrectLabel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
        return localConstructor.newInstance(
                name,
                colorHex,
                mask0,
                /* DefaultConstructorMarker */ null)
    }

    public override fun toJson(writer: JsonWriter, value_: CorrectLabel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("colorHex")
        stringAdapter.toJson(writer, value_.colorHex)
        writer.endObject()
    }
}
