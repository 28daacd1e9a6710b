/*
 * Converts RankInfoItemData to and from a JSON object with the keys text, color and isBold, using
 * Moshi. fromJson reads the keys in any order and records each one it finds in a bit mask. When
 * all three keys were read it calls the plain constructor. Otherwise it calls a reflected Kotlin
 * default-argument constructor, passing the mask so the class's defaults fill the missing fields.
 * toJson writes all three keys.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankInfoItemDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RankInfoItemData>() {

    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * branch numbers 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "color", "isBold")

    /**
     * One adapter serves both text and color.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(),"text"
    )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isBold")

    /**
     * Filled the first time a field is missing and then reused; Volatile lets other threads see
     * the cached value, and two threads that race only look the constructor up twice.
     */
    @Volatile
    private var constructorRef: Constructor<RankInfoItemData>? = null
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(").append("RankInfoItemData").append(')')
        }

    override fun fromJson(reader: JsonReader): RankInfoItemData {
        var text: String? = null
        var color: String? = null
        // isBold starts as false, not null, so a missing key still passes a non-null value into
        // the primitive constructor slot, where its still-set mask bit makes the constructor use
        // the default instead.
        var isBold: Boolean? = false
        // Starts with all bits set; reading text clears bit 1, color bit 2 and isBold bit 4, e.g.
        // text and isBold only gives 0xFFFFFFFA.
        var mask: Int = -1
        reader.beginObject()
        while(reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected instead of falling back to the default.
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    isBold = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBold", "isBold", reader)
                    mask = mask and (4.inv())
                }

                -1 -> {
                    // Unknown keys are skipped with their values so the reader stays aligned on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 means all three low bits were cleared, i.e. every key was present.
        if(mask == 0xfffffff8.toInt()) {
            // All parameters
            return RankInfoItemData(
                text = text!!,
                color = color!!,
                isBold = isBold!!
            )
        }
        // The synthetic constructor takes the three fields, the mask and a marker parameter.
        val localConstructor: Constructor<RankInfoItemData> = this.constructorRef ?: RankInfoItemData::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Fields that were not read arrive as null and are replaced by defaults because their mask
        // bits are still set; the final null fills the marker slot.
        return localConstructor.newInstance(
            text,
            color,
            isBold,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RankInfoItemData?) {
        if (value_ == null) {
            // Null values are not accepted here; callers need a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Key names match the options list, so output can be read back by fromJson.
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("color")
        stringAdapter.toJson(writer, value_.color)
        writer.name("isBold")
        booleanAdapter.toJson(writer, value_.isBold)
        writer.endObject()
    }

}
