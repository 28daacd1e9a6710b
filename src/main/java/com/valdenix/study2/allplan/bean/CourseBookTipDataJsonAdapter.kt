/*
 * Moshi adapter that reads and writes CourseBookTipData. fromJson scans the object once and
 * records each known key it finds by clearing a bit in mask0. It then calls the constructor
 * directly when both keys were present, or the reflective defaults constructor otherwise. toJson
 * always writes both fields.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
    "LocalVariableName", "RedundantVisibilityModifier")
class CourseBookTipDataJsonAdapter(moshi: Moshi) : JsonAdapter<CourseBookTipData>() {
    /**
     * The order matters: selectName returns 0 for content and 1 for tip, and the when branches in
     * fromJson rely on those indexes.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "tip")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "content")

    /**
     * Cached on first reflective use. It is volatile so other threads see a constructor found on
     * one thread; a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CourseBookTipData>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CourseBookTipData").append(')')
    }

    override fun fromJson(reader: JsonReader): CourseBookTipData {
        var content: String? = null
        var tip: String? = null
        // All bits start set. Bit 0 is cleared when content is read and bit 1 when tip is read, so
        // a bit that stays set means that parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default. A
                    // repeated key simply overwrites the earlier value.
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                            "content", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    tip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tip", "tip",
                            reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when both keys are present does mask0 equal 0xfffffffc. With just content, mask0 is
        // -2, so the else path passes that mask and tip falls back to an empty string.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CourseBookTipData(
                content = content!!,
                tip = tip!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CourseBookTipData> = this.constructorRef ?:
                    CourseBookTipData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(content, tip, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CourseBookTipData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("tip")
        stringAdapter.toJson(writer, value.tip)
        writer.endObject()
    }
}
