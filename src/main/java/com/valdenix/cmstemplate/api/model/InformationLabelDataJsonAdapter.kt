/*
 * Converts InformationLabelData to and from a JSON object with the keys tagId, tagName, tagUrl and
 * tagIndex. fromJson matches each key against a fixed Options table and decodes it with a shared
 * Long, String or Int adapter. It also clears one bit of a mask for each key it reads. If all four
 * keys were present, it calls the constructor directly; otherwise it passes the mask to a
 * reflective defaults constructor that is cached in a volatile field. toJson always writes all
 * four keys in the same order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON Adapter
 */
class InformationLabelDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InformationLabelData>() {
    /**
     * selectName returns the index of the matched name in this list, and the branches in fromJson
     * are keyed to these indices, so the order must not change.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tagId", "tagName", "tagUrl",
        "tagIndex")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "tagId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "tagName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "tagIndex")

    /**
     * The constructor is looked up the first time an object has missing keys and is then reused.
     * The field is volatile so other threads see a stored constructor, though concurrent first
     * calls may each look it up.
     */
    @Volatile
    private var constructor: Constructor<InformationLabelData>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("InformationLabelData").append(')')
    }

    override fun fromJson(reader: JsonReader): InformationLabelData {
        var tagId: Long? = 0L
        var tagName: String? = null
        var tagUrl: String? = null
        var tagIndex: Int? = 0
        // All bits start set. Bits 0 to 3 (tagId, tagName, tagUrl, tagIndex) are cleared as each
        // key is read, and a bit still set later means that field uses its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next selectName would read the
                    // unknown key's value as a name.
                    reader.skipValue()
                }
                0 -> {
                    tagId = longAdapter.fromJson(reader)
                    if (tagId == null) {
                        // A key that is present with a JSON null is rejected rather than given its
                        // default; only an absent key gets the default.
                        throw Util.unexpectedNull("tagId", "tagId", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    tagName = stringAdapter.fromJson(reader)
                    if (tagName == null) {
                        throw Util.unexpectedNull("tagName", "tagName", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    tagUrl = stringAdapter.fromJson(reader)
                    if (tagUrl == null) {
                        throw Util.unexpectedNull("tagUrl", "tagUrl", reader)
                    }
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    tagIndex = intAdapter.fromJson(reader)
                    if (tagIndex == null) {
                        throw Util.unexpectedNull("tagIndex", "tagIndex", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means bits 0 to 3 were all cleared, so all four keys appeared. For example,
        // JSON holding only tagId and tagName leaves the mask at 0xfffffffc, which goes to the
        // reflective path.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return InformationLabelData(
                tagId = tagId!!,
                tagName = tagName as String,
                tagUrl = tagUrl as String,
                tagIndex = tagIndex!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<InformationLabelData> = this.constructor ?:
        InformationLabelData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor =
            it }
        // The arguments follow the synthetic signature: the four fields, then the mask, then null
        // for the marker parameter. Each field whose bit is set is replaced by its declared
        // default.
        return localConstructor.newInstance(tagId, tagName, tagUrl, tagIndex, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: InformationLabelData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tagId")
        longAdapter.toJson(writer, value_.tagId)
        writer.name("tagName")
        stringAdapter.toJson(writer, value_.tagName)
        writer.name("tagUrl")
        stringAdapter.toJson(writer, value_.tagUrl)
        writer.name("tagIndex")
        intAdapter.toJson(writer, value_.tagIndex)
        writer.endObject()
    }
}
