/*
 * Converts StudySubjectTabDataV2 to and from a JSON object with the keys name, type and url.
 * Reading matches each key against a prebuilt options table, fills nullable locals, and records in
 * a bit mask whether url was present. If url was present, the primary constructor is called
 * directly; if not, a defaults constructor is looked up by reflection, cached, and called instead.
 * Writing emits all three fields in a fixed order using the same string and int adapters.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StudySubjectTabDataV2JsonAdapter(moshi: Moshi) : JsonAdapter<StudySubjectTabDataV2>() {
    /**
     * The positions in this list are the branch numbers 0, 1 and 2 in fromJson, so reordering the
     * names would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "type")

    @Volatile
    private var constructorRef: Constructor<StudySubjectTabDataV2>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("StudySubjectTabDataV2")
            append(')')
        }

    override fun fromJson(reader: JsonReader): StudySubjectTabDataV2 {
        // The mask starts with all bits set, and a set bit tells the defaults constructor to use
        // that parameter's default; bit 2 (value 4) stands for url.
        var mask0 = -1
        var name: String? = null
        var type: Int? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                1 -> type = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("type", "type", reader)
                2 -> {
                    url = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("url", "url", reader)
                    // This clears bit 2: -1 and 0xfffffffb gives 0xfffffffb (-5), meaning url was
                    // supplied.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals -5 only when url was read; a missing name or type throws on either path,
        // since neither has a mask bit.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults were set, so the primary constructor
            // can be called directly.
            return StudySubjectTabDataV2(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                url = url!!
            )
        }

        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<StudySubjectTabDataV2> =
            this.constructorRef ?:
            StudySubjectTabDataV2::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Here url may be null, and bit 2 stays set in the mask, so the defaults constructor
        // substitutes url's default value.
        return localConstructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            url,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: StudySubjectTabDataV2?) {
        // A null value is rejected here rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
