/*
 * Converts MiniAppData to and from JSON, mapping the JSON keys appId and contextId to the fields
 * miniProgramId and customerServiceId. fromJson clears one mask bit for each key it sees. It calls
 * the primary constructor when all three keys arrived, and otherwise uses the cached reflective
 * default-argument constructor, so missing keys fall back to MiniAppData's empty-string defaults.
 * toJson always writes all three keys.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MiniAppDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MiniAppData>() {
    /**
     * These are JSON key names, not field names, and their order gives the indices 0 to 2 used by
     * the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appId", "contextId", "name")

    /**
     * This one adapter serves all three String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "miniProgramId")

    @Volatile
    private var cachedConstructor: Constructor<MiniAppData>? = null

    /**
     * The capacity of 33 is the length of "GeneratedJsonAdapter(MiniAppData)", which is 21 + 11 +
     * 1.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MiniAppData").append(')')
    }

    override fun fromJson(reader: JsonReader): MiniAppData {
        var miniProgramId: String? = null
        var customerServiceId: String? = null
        var name: String? = null
        reader.beginObject()
        // Bits 1, 2 and 4 track appId, contextId and name. A bit is cleared only when its key is
        // read.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error names both the Kotlin field and the JSON key, and it is thrown
                    // when the key is present with a null value.
                    miniProgramId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("miniProgramId", "appId", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    customerServiceId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("customerServiceId", "contextId", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff8 only when all three keys were read. If only appId arrives,
        // the mask is 0xfffffffe, and the defaults path fills contextId and name.
        return if (mask == 0xfffffff8.toInt()) {
            MiniAppData(
                miniProgramId = miniProgramId as String,
                customerServiceId = customerServiceId as String,
                name = name as String
            )
        } else {
            // The parameter list is the three Strings, the int mask and the marker, matching
            // Kotlin's default-argument constructor.
            val localConstructor: Constructor<MiniAppData> = this.cachedConstructor ?:
                MiniAppData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            localConstructor.newInstance(
                miniProgramId,
                customerServiceId,
                name,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws here, and nullSafe() is the way to permit null.
     */
    override fun toJson(writer: JsonWriter, value_: MiniAppData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appId")
        stringAdapter.toJson(writer, value_.miniProgramId)
        writer.name("contextId")
        stringAdapter.toJson(writer, value_.customerServiceId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
