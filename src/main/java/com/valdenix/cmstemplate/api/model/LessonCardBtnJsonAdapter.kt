/*
 * Turns a LessonCardBtn to and from a JSON object with three keys. fromJson reads keys in any
 * order, tracks in a bit mask which fields it saw and calls the plain constructor when all three
 * appear. Otherwise it uses the class's defaults constructor, looked up by reflection once and
 * cached. toJson always writes all three keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LessonCardBtnJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LessonCardBtn>() {
    /**
     * The positions in this list are the indexes that selectName returns: 0 for clickEnable, 1 for
     * content and 2 for schema.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clickEnable", "content", "schema")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "clickEnable")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    @Volatile
    private var constructorRef: Constructor<LessonCardBtn>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LessonCardBtn)"

    override fun fromJson(reader: JsonReader): LessonCardBtn {
        var clickEnable: Boolean? = false
        var content: String? = null
        var schema: String? = null
        // Starts with every bit set, and each field read clears its own bit, so after all three
        // fields the mask is -1 and not 7, which is -8.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    clickEnable =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("clickEnable", "clickEnable", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    schema = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schema", "schema", reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    // Keys not in options are dropped with their values, so unknown JSON keys do
                    // not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are all cleared, so all three values are present and the non-null
        // assertions hold.
        if (mask == -8) {
            return LessonCardBtn(
                clickEnable = clickEnable!!,
                content = content!!,
                schema = schema!!,
            )
        }
        val localConstructor: Constructor<LessonCardBtn> =
            constructorRef ?: LessonCardBtn::class.java.getDeclaredConstructor(
                java.lang.Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // A bit still set in the mask tells the constructor to use that parameter's default. For
        // example, JSON with only "content" leaves mask -6, so clickEnable and schema take their
        // defaults.
        return localConstructor.newInstance(clickEnable, content, schema, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: LessonCardBtn?) {
        if (value_ == null) {
            // This adapter does not write JSON null; a null value must go through a nullSafe
            // wrapper instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clickEnable")
        booleanAdapter.toJson(writer, value_.clickEnable)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("schema")
        stringAdapter.toJson(writer, value_.schema)
        writer.endObject()
    }
}
