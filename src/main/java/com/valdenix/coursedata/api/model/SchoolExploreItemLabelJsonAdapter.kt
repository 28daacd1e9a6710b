/*
 * Converts SchoolExploreItemLabel to and from JSON using the keys labelName and labelBgColor, both
 * decoded by one shared String adapter. fromJson records which keys appeared in a two-bit mask. It
 * falls back to the reflective defaults constructor only when one of the keys is missing.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SchoolExploreItemLabelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SchoolExploreItemLabel>() {
    /**
     * Index 0 is labelName and index 1 is labelBgColor; the branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("labelName", "labelBgColor")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "labelName")

    /**
     * Caches the defaults constructor after its first lookup. A race between threads at most
     * repeats the lookup.
     */
    @Volatile
    private var constructorCache: Constructor<SchoolExploreItemLabel>? = null

    /**
     * Capacity 44 is exactly the length of GeneratedJsonAdapter(SchoolExploreItemLabel).
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SchoolExploreItemLabel").append(')')
    }

    override fun fromJson(reader: JsonReader): SchoolExploreItemLabel {
        var labelName: String? = null
        var labelBgColor: String? = null
        // Bit 0 marks labelName as missing and bit 1 marks labelBgColor; both start set.
        var _mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for either key throws through unexpectedNull instead of using
                    // the empty default.
                    labelName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelName",
                            "labelName", reader)
                    _mask = _mask and 0x1.inv()
                }
                1 -> {
                    labelBgColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelBgColor",
                            "labelBgColor", reader)
                    _mask = _mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. Example: a label with only labelName leaves
        // the mask at 0xfffffffd, so labelBgColor comes from the defaults constructor as an empty
        // string.
        if (_mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SchoolExploreItemLabel(
                labelName!!,
                labelBgColor!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor, passing the mask of missing values
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SchoolExploreItemLabel> =
            constructorCache ?: SchoolExploreItemLabel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorCache = it
            }
        // labelBgColor may be null here, but the constructor replaces it because its mask bit is
        // set. The final null fills the DefaultConstructorMarker slot.
        return localConstructor.newInstance(
            labelName,
            labelBgColor,
            _mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: SchoolExploreItemLabel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, even when a value equals its empty default.
        writer.beginObject()
        writer.name("labelName")
        stringAdapter.toJson(writer, value_.labelName)
        writer.name("labelBgColor")
        stringAdapter.toJson(writer, value_.labelBgColor)
        writer.endObject()
    }
}
