/*
 * Reads and writes FlashTag as a JSON object with color and content keys, using one String adapter
 * for both values. fromJson clears a bit for each key it finds. With both keys present it builds
 * FlashTag directly; otherwise it calls a reflectively found constructor, cached in
 * constructorRef, that takes the mask so missing strings get their empty defaults.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * moshi 生成的 JSON 适配器
 */
class FlashTagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlashTag>() {

    /**
     * selectName returns 0 for color and 1 for content, matching the when branches. Any other key
     * returns -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "color")

    @Volatile
    private var constructorRef: Constructor<FlashTag>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("FlashTag").append(')')
    }

    override fun fromJson(reader: JsonReader): FlashTag {
        var color: String? = null
        var content: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws instead of being replaced by the empty default.
                    color = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("color", "color", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    content = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC (-4) means bits 1 and 2 were both cleared. Example: {"color":"red"} leaves
        // mask -2, so content gets its empty default through the mask constructor.
        return if (mask == 0xfffffffc.toInt()) {
            FlashTag(
                    color = color as String,
                    content = content as String
            )
        } else {
            val localConstructor: Constructor<FlashTag>? = this.constructorRef
            val constructorRef: Constructor<FlashTag> =
                    localConstructor ?: FlashTag::class.java
                            .getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            constructorRef.newInstance(color, content, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FlashTag?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both keys are always written, even when a value is empty.
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
