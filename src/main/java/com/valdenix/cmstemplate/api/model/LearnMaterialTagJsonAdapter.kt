/*
 * Converts LearnMaterialTag to and from a JSON object with the keys id and name, mapped to tagId
 * and tagName. fromJson tracks which keys were read in a bit mask. It then calls the constructor
 * directly, or, when a key is missing, uses the defaults constructor found by reflection and
 * caches it.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LearnMaterialTagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LearnMaterialTag>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tagId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tagName")

    @Volatile
    private var constructorRef: Constructor<LearnMaterialTag>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("LearnMaterialTag").append(')')
    }

    override fun fromJson(reader: JsonReader): LearnMaterialTag {
        var tagId: Int = 0
        var tagName: String? = null
        // Bit 0 is cleared for id and bit 1 for name; a JSON null for either key throws instead of
        // falling back to a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tagId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagId", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    tagName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagName", "name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both keys were read. Example: {"id":7} leaves bit 1 set, giving mask
        // 0xfffffffe, so the defaults constructor runs and tagName becomes the empty string
        // declared in LearnMaterialTag.
        if (mask0 == 0xfffffffc.toInt()) {
            return LearnMaterialTag(
                tagId = tagId,
                tagName = tagName!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: LearnMaterialTag::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(tagId, tagName, mask0, null)
        }
    }

    /**
     * Always writes both keys, so its output reads back through the direct constructor path; a
     * null value throws unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: LearnMaterialTag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.tagId)
        writer.name("name")
        stringAdapter.toJson(writer, value.tagName)
        writer.endObject()
    }
}
