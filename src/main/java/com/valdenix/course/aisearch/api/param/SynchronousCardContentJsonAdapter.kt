/*
 * Converts SynchronousCardContent to and from a JSON object with a string content and an int
 * cardType. While reading, present fields are tracked in a two-bit mask. When both appear, the
 * primary constructor is called. Otherwise the mask is passed to a cached reflective constructor
 * so absent fields take the class defaults, empty content or cardType -1. Writing always emits
 * both fields.
 */
package com.valdenix.course.aisearch.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class SynchronousCardContentJsonAdapter(moshi: Moshi) : JsonAdapter<SynchronousCardContent>() {
    /**
     * selectName returns 0 for content and 1 for cardType, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "content",
            "cardType"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "content")

    /**
     * Reads and writes cardType as a primitive int.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "cardType")

    @Volatile
    private var constructorRef: Constructor<SynchronousCardContent>? = null

    override fun fromJson(reader: JsonReader): SynchronousCardContent {
        // 0 is only a placeholder: if cardType is absent, bit 2 stays set and the constructor
        // replaces it with the default -1.
        var cardType: Int = 0
        var content: String? = null

        // A bit still set marks a parameter that takes its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Fields may come in any order, and a repeat overwrites the earlier value; an explicit
            // null for either field throws through unexpectedNull.
            when (reader.selectName(options)) {
                0 -> {
                    content = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    cardType = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cardType", "cardType", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1 and 2 cleared is -4, meaning both fields were read, so the cast on
        // content cannot meet a null.
        if (mask0 == -4) {
            return SynchronousCardContent(
                    content as String,
                    cardType
            )
        } else {
            // Example: {"content":"x"} leaves the mask at -3; bit 2 is still set, so the result
            // has content "x" and cardType -1, not the placeholder 0.
            val localConstructor: Constructor<SynchronousCardContent> = this.constructorRef
                    ?: SynchronousCardContent::class.java.getDeclaredConstructor(
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The trailing null is passed for the marker parameter after the mask.
            return localConstructor.newInstance(
                    content,
                    cardType,
                    mask0,
                    null)
        }
    }

    /**
     * A null value throws instead of writing JSON null; wrap the adapter with nullSafe() to allow
     * it.
     */
    override fun toJson(writer: JsonWriter, value_: SynchronousCardContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("cardType")
        intAdapter.toJson(writer, value_.cardType)
        writer.endObject()
    }

    /**
     * 44 matches the length of the returned label.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SynchronousCardContent").append(')')
    }
}
