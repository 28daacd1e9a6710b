/*
 * Converts CourseSubjectFilter to and from a JSON object with four keys. fromJson matches each key
 * against options, parses the value with the shared String or Int adapter, and clears that field's
 * bit in mask. Once the object ends, it calls the primary constructor if every key appeared.
 * Otherwise it uses the Kotlin defaults constructor, so missing fields take their declared
 * defaults. toJson writes all four keys in a fixed order.
 */
package com.valdenix.study2.homepage.courselist.filter.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseSubjectFilterJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CourseSubjectFilter>() {

    // Cached defaults constructor, resolved on first use
    @Volatile
    private var constructorRef: Constructor<CourseSubjectFilter>? = null

    /**
     * The order here fixes the indices that selectName returns: 0 subjectName, 1 subjectId, 2
     * masterSubjectId, 3 masterSubjectName. The when branches depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "subjectName",
        "subjectId",
        "masterSubjectId",
        "masterSubjectName",
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "subjectName")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "subjectId")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CourseSubjectFilter").append(')')
    }

    override fun fromJson(reader: JsonReader): CourseSubjectFilter {
        reader.beginObject()
        var subjectName: String? = null
        // This 0 is only a placeholder. If the key is absent, its mask bit stays set and the
        // declared default is used instead.
        var subjectId: Int? = 0
        var masterSubjectId: Int? = 0
        var masterSubjectName: String? = null
        // Starts with every bit set. Bit n stays set while the field at index n is missing, which
        // is the mask format the defaults constructor reads.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values instead of causing an
                    // error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default
                    // value.
                    subjectName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectName", "subjectName", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    subjectId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId", "subjectId", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    masterSubjectId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("masterSubjectId", "masterSubjectId", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    masterSubjectName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("masterSubjectName", "masterSubjectName", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with the low four bits cleared, which means every key was seen. In that
        // case none of the !! below can fail.
        if (mask == 0xfffffff0.toInt()) {
            return CourseSubjectFilter(
                subjectName = subjectName!!,
                subjectId = subjectId!!,
                masterSubjectId = masterSubjectId!!,
                masterSubjectName = masterSubjectName!!,
            )
        }
        // Resolved by reflection on the first object with a missing key, then reused for later
        // calls.
        val localConstructor: Constructor<CourseSubjectFilter> = this.constructorRef
            ?: CourseSubjectFilter::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Example: {"subjectId":5} leaves mask 0xfffffffd. Bits 0, 2 and 3 stay set, so the
        // constructor replaces the null and placeholder arguments with "", 0 and "".
        return localConstructor.newInstance(
            subjectName,
            subjectId,
            masterSubjectId,
            masterSubjectName,
            mask,
            null,
        )
    }

    /**
     * Default values are written as well, so reading the output back gives the primary-constructor
     * path.
     */
    override fun toJson(writer: JsonWriter, value_: CourseSubjectFilter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subjectName")
        stringAdapter.toJson(writer, value_.subjectName)
        writer.name("subjectId")
        intAdapter.toJson(writer, value_.subjectId)
        writer.name("masterSubjectId")
        intAdapter.toJson(writer, value_.masterSubjectId)
        writer.name("masterSubjectName")
        stringAdapter.toJson(writer, value_.masterSubjectName)
        writer.endObject()
    }
}
