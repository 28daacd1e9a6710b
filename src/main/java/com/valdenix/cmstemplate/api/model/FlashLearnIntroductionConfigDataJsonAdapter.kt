/*
 * Converts between JSON objects with keys content and schema and FlashLearnIntroductionConfigData.
 * fromJson records which keys appeared in a bitmask. It then builds the object either directly or
 * through the Kotlin default-arguments constructor, so absent keys keep their declared defaults;
 * that constructor is looked up once and cached. toJson always writes both keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FlashLearnIntroductionConfigDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FlashLearnIntroductionConfigData>() {
    /**
     * selectName returns the position in this list: 0 for content, 1 for schema, and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "schema")

    private val contentAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "content")

    /**
     * Concurrent first calls may each do the lookup; the last write is kept.
     */
    @Volatile
    private var constructorRef:
            Constructor<FlashLearnIntroductionConfigData>? = null

    /**
     * Capacity 54 equals the result length: 21 + 32 + 1 characters.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("FlashLearnIntroductionConfigData")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): FlashLearnIntroductionConfigData {
        var content = null as String?
        var schema = null as String?
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to the default; a repeated
                    // key overwrites the earlier value.
                    content = contentAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    schema = contentAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("schema", "schema", reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading both keys leaves 0xfffffffc. With only content, mask0 is -2, so bit 1 makes the
        // constructor use schema's default and ignore the null passed for it.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            FlashLearnIntroductionConfigData(
                content = content!!,
                schema = schema!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<FlashLearnIntroductionConfigData> =
                    this.constructorRef ?:
                    FlashLearnIntroductionConfigData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            localConstructor.newInstance(
                content,
                schema,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FlashLearnIntroductionConfigData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.name("schema")
        contentAdapter.toJson(writer, value_.schema)
        writer.endObject()
    }
}
