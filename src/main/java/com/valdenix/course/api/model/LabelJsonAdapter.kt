/*
 * Converts Label objects to and from JSON objects keyed text, textColor and bgColor. fromJson
 * matches each name against options, clears one bit of mask0 per key read, then builds Label
 * directly if all three arrived or else through a cached defaults constructor. toJson writes all
 * three fields in order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LabelJsonAdapter(moshi: Moshi) : JsonAdapter<Label>() {
    /**
     * Index order (0 text, 1 textColor, 2 bgColor) must match the when branches in fromJson;
     * unmatched names give -1.
     */
    private val options: JsonReader.Options
            = JsonReader.Options.of("text", "textColor", "bgColor")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "text")

    @Volatile
    private var constructorRef: Constructor<Label>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Label").append(')') }

    override fun fromJson(reader: JsonReader): Label {
        var text: String? = null
        var textColor: String? = null
        var bgColor: String? = null
        // All bits set at first; a still-set bit tells the defaults constructor to use that
        // field's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // text -> 0b11111110
                0 -> {
                    // A JSON null throws instead of using the default.
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // textColor -> 0b11111101
                1 -> {
                    textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor",
                            "textColor", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // bgColor -> 0b11111011
                2 -> {
                    bgColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgColor",
                            "bgColor", reader)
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
        // -1 with bits 0, 1 and 2 cleared is 0xfffffff8, so all three keys were read.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters are present
            return Label(text = text!!, textColor = textColor!!, bgColor = bgColor!!)
        }
        // Some values are missing: use the synthetic constructor that fills in the defaults
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Label> = this.constructorRef ?:
                Label::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // E.g. with only text read, mask0 is 0xfffffffe and textColor and bgColor become empty
        // strings; the trailing null fills the marker parameter.
        return localConstructor.newInstance(text, textColor, bgColor, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: Label?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written even for empty strings.
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)

        writer.name("textColor")
        stringAdapter.toJson(writer, value_.textColor)

        writer.name("bgColor")
        stringAdapter.toJson(writer, value_.bgColor)

        writer.endObject()
    }
}
