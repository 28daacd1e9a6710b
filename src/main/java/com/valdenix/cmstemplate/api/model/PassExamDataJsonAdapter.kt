/*
 * Converts PassExamData to and from a JSON object with the keys subjectId and subjectName, reading
 * and writing both through one shared String adapter. fromJson walks the object's keys, stores
 * each value it recognises, and clears one mask bit for each property it sees. The final mask
 * decides between calling the primary constructor and a cached reflective defaults constructor.
 * toJson writes both keys in a fixed order and rejects a null value.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PassExamDataJsonAdapter(moshi: Moshi) : JsonAdapter<PassExamData>() {
    /**
     * The key order here fixes the indices selectName returns: 0 for subjectId, 1 for subjectName,
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subjectId", "subjectName")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subjectId")

    /**
     * Looked up lazily and then reused. If two threads make their first call at once, each may
     * look it up, and the store that lands last is the one kept.
     */
    @Volatile
    private var constructorRef: Constructor<PassExamData>? = null

    /**
     * The capacity 34 is the 21 characters of the prefix, plus 12 for the class name, plus one
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PassExamData").append(')')
    }

    override fun fromJson(reader: JsonReader): PassExamData {
        var subjectId: String? = null
        var subjectName: String? = null
        // The value -1 has every bit set. Reading a property clears its bit, so any bit still set
        // marks a parameter to be defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subjectId = stringAdapter.fromJson(reader)
                    if (subjectId == null) {
                        // An explicit JSON null fails here instead of falling back to a default. A
                        // repeated key just overwrites the earlier value.
                        throw Util.unexpectedNull("subjectId", "subjectId", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    subjectName = stringAdapter.fromJson(reader)
                    if (subjectName == null) {
                        throw Util.unexpectedNull("subjectName", "subjectName", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName is needed because selectName leaves an unmatched name unconsumed.
                    // skipValue then discards the whole value, including nested arrays or objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has only bits 0 and 1 cleared, meaning both keys were seen. If only subjectId
        // came, the mask is 0xfffffffe and the reflective branch defaults subjectName.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PassExamData(
                subjectId = subjectId!!,
                subjectName = subjectName!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PassExamData> = this.constructorRef ?:
                PassExamData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the marker parameter that singles out the synthetic
            // constructor.
            return localConstructor.newInstance(
                subjectId,
                subjectName,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PassExamData?) {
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
