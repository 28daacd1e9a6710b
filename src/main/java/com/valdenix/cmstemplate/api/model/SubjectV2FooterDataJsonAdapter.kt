/*
 * Reads and writes SubjectV2FooterData with Moshi, passing its single tip field to a String
 * adapter. A one-bit mask records whether tip appeared, which selects either the plain constructor
 * or a cached reflective defaults constructor.
 */
package com.valdenix.cmstemplate.api.model

import java.lang.reflect.Constructor

class SubjectV2FooterDataJsonAdapter(
        moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<SubjectV2FooterData>() {

    private val options = com.squareup.moshi.JsonReader.Options.of("tip")

    private val tipAdapter = moshi.adapter<String>(String::class.java, emptySet(), "tip")

    /**
     * Cached after the first read in which tip is missing.
     */
    @Volatile
    private var constructorRef: Constructor<SubjectV2FooterData>? = null

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("SubjectV2FooterData")
                    .append(')')
        }
    }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): SubjectV2FooterData {
        var tip1: String? = null
        // Bit 0 stays set until tip is read; when tip is present, mask becomes -2.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than tip are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null tip throws instead of using the empty default.
                    tip1 = tipAdapter.fromJson(reader)
                            ?: throw com.squareup.moshi.internal.Util.unexpectedNull("tip", "tip",
                                    reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        return if (mask == -2) {
            @Suppress("UNCHECKED_CAST")
            SubjectV2FooterData(
                    tip = tip1 as String
            )
        } else {
            // Reached only when tip was absent; the set bit 0 makes the constructor use the
            // default empty tip, so the null tip1 is ignored.
            val localConstructor = this.constructorRef ?:
                SubjectV2FooterData::class.java.getDeclaredConstructor(
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                    tip1,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SubjectV2FooterData?): Unit =
        kotlin.run {
        if(value_ == null) {
            throw kotlin.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // tip is always written, including when it is an empty string.
        writer.beginObject()
        writer.name("tip")
        tipAdapter.toJson(writer, value_.tip)
        writer.endObject()
    }
}
