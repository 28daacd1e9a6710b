/*
 * Converts between JSON objects and Tag values using Moshi. fromJson matches each key against a
 * fixed list of eight names and reads the value with a shared String or Int adapter. It also
 * clears that field's bit in a mask. The final mask decides whether Tag's constructor is called
 * directly or its defaults constructor is called by reflection, which is looked up once and
 * cached. toJson writes all eight fields back in the same order, so the name list, the when
 * branches, the bit positions and the constructor argument order must stay aligned.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Tag>() {
    /**
     * Index i in this list is the value selectName returns for that key and also the mask bit
     * cleared for it, so keys can only be reordered together with the branches and constructor
     * arguments below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("description",
            "pictureUrl", "platformType", "punchCardId", "tagName", "tagNumber", "tagJumpUrl",
            "tagType")

    /**
     * One instance reads and writes all five String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "description")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "platformType")

    /**
     * Cached defaults constructor; it is volatile so a value stored by one thread is seen by
     * others, and two threads racing only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Tag>? = null

    /**
     * Capacity 25 is the exact length of "GeneratedJsonAdapter(Tag)".
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Tag").append(')')
    }

    override fun fromJson(reader: JsonReader): Tag {
        var description: String? = null
        var pictureUrl: String? = null
        // Int fields start at 0 and String fields at null only as placeholders; for a missing key
        // the matching mask bit tells the defaults constructor to ignore them.
        var platformType: Int? = 0
        var punchCardId: Int? = 0
        var tagName: String? = null
        var tagNumber: String? = null
        var tagJumpUrl: String? = null
        var tagType: Int? = 0
        // -1 has every bit set, meaning every parameter still counts as missing.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails parsing instead of falling back to the default;
                    // a repeated key simply overwrites the earlier value.
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and ((1 shl 0).inv())
                }
                1 -> {
                    pictureUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictureUrl", "pictureUrl", reader)
                    mask = mask and ((1 shl 1).inv())
                }
                2 -> {
                    platformType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformType", "platformType", reader)
                    mask = mask and ((1 shl 2).inv())
                }
                3 -> {
                    punchCardId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("punchCardId", "punchCardId", reader)
                    mask = mask and ((1 shl 3).inv())
                }
                4 -> {
                    tagName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagName", "tagName", reader)
                    mask = mask and ((1 shl 4).inv())
                }
                5 -> {
                    tagNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagNumber", "tagNumber", reader)
                    mask = mask and ((1 shl 5).inv())
                }
                6 -> {
                    tagJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagJumpUrl", "tagJumpUrl", reader)
                    mask = mask and ((1 shl 6).inv())
                }
                7 -> {
                    tagType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagType", "tagType", reader)
                    mask = mask and ((1 shl 7).inv())
                }
            }
        }
        reader.endObject()
        // 0xffffff00 is -1 with bits 0 to 7 cleared, reached only when all eight keys were read.
        // Example: JSON lacking only tagType leaves bit 7 set, giving 0xffffff80, so the
        // reflective path runs and Tag's own default is used for tagType.
        return if (mask == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Tag(
                description = description as String,
                pictureUrl = pictureUrl as String,
                platformType = platformType as Int,
                punchCardId = punchCardId as Int,
                tagName = tagName as String,
                tagNumber = tagNumber as String,
                tagJumpUrl = tagJumpUrl as String,
                tagType = tagType as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            this.constructorRef ?: Tag::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared parameter types: the eight field values, then the
            // mask, then null for the marker parameter.
            constructorRef!!.newInstance(
                description, pictureUrl, platformType, punchCardId, tagName, tagNumber, tagJumpUrl,
                tagType, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Tag?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written on each call, in the same order as the names list.
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("pictureUrl")
        stringAdapter.toJson(writer, value_.pictureUrl)
        writer.name("platformType")
        intAdapter.toJson(writer, value_.platformType)
        writer.name("punchCardId")
        intAdapter.toJson(writer, value_.punchCardId)
        writer.name("tagName")
        stringAdapter.toJson(writer, value_.tagName)
        writer.name("tagNumber")
        stringAdapter.toJson(writer, value_.tagNumber)
        writer.name("tagJumpUrl")
        stringAdapter.toJson(writer, value_.tagJumpUrl)
        writer.name("tagType")
        intAdapter.toJson(writer, value_.tagType)
        writer.endObject()
    }
}
