/*
 * Converts CounselorTag objects to and from JSON objects with the keys tagId and tagName. fromJson
 * reads the keys in any order and clears one bit of a mask for each key it finds. If both keys
 * were present, it calls the two-argument constructor. Otherwise it uses a cached reflective
 * constructor that applies CounselorTag's own defaults for the missing keys. toJson always writes
 * both keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CounselorTagJsonAdapter(moshi: Moshi) : JsonAdapter<CounselorTag>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tagId", "tagName")

    private val tagIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "tagId")

    private val tagNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "tagName")

    @Volatile
    private var constructorRef: Constructor<CounselorTag>? = null

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("CounselorTag").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CounselorTag {
        var tagId: Int? = 0
        var tagName: String? = null
        // The mask starts with all bits set; reading tagId clears bit 0 and reading tagName clears
        // bit 1, so a bit still set marks a parameter whose default must be used.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // in the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails with a data exception that names the field and
                    // the reader path, instead of falling back to the default.
                    tagId = this.tagIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagId",
                        "tagId", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    tagName = this.tagNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "tagName", "tagName", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared, so both keys were read. With only tagName
        // present the mask ends as 0xfffffffd, the else branch runs, and tagId's default replaces
        // the placeholder 0.
        if (mask == 0xfffffffc.toInt()) {
            return CounselorTag(
                tagId!!,
                tagName!!
            )
        } else {
            val localConstructor: Constructor<CounselorTag>? = this.constructorRef
                    ?: CounselorTag::class.java.getDeclaredConstructor(Int::class.java,
                            String::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it}
            return localConstructor!!.newInstance(
                tagId,
                tagName,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CounselorTag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tagId")
        this.tagIdAdapter.toJson(writer, value.tagId)

        writer.name("tagName")
        this.tagNameAdapter.toJson(writer, value.tagName)

        writer.endObject()
    }
}
