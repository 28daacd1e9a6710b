/*
 * Reads and writes SubjectVO as a JSON object whose subjectId and subjectName are both strings.
 * While parsing, fromJson skips any other key and clears bit 0 or bit 1 of mask0 as each field
 * arrives. If both fields arrive, the data class is built directly. If either is missing, a cached
 * reflected constructor receives the mask and gives the absent field its class default, an empty
 * string.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectVOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubjectVO>() {
    /**
     * Indices 0 and 1 from selectName map to subjectId and subjectName in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subjectId", "subjectName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "subjectId")

    @Volatile
    private var constructorRef: Constructor<SubjectVO>? = null

    /**
     * 31 is the exact length: 21 prefix characters, 9 for SubjectVO and 1 bracket.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("SubjectVO").append(')')
        }

    override fun fromJson(reader: JsonReader): SubjectVO {
        var subjectId: String? = null
        var subjectName: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    subjectId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subjectId", "subjectId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    subjectName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("subjectName", "subjectName", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Only the case where both fields are present leaves 0xfffffffc. For example, a body with
        // just subjectId ends at 0xfffffffe, so bit 1 stays set and subjectName takes its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters present
            return SubjectVO(
                subjectId = subjectId as String,
                subjectName = subjectName as String,
            )
        } else {
            // The constructor is looked up on first need and reused afterwards. Concurrent first
            // calls may each look it up, and @Volatile makes the stored value visible across
            // threads.
            val localConstructor = this.constructorRef ?:
                    SubjectVO::class.java.getDeclaredConstructor(java.lang.String::class.java,
                java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }

            return localConstructor.newInstance(subjectId, subjectName, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubjectVO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subjectId")
        stringAdapter.toJson(writer, value_.subjectId)
        writer.name("subjectName")
        stringAdapter.toJson(writer, value_.subjectName)
        writer.endObject()
    }
}
