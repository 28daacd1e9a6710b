/*
 * Converts ExamRemindDetailPartData to and from a JSON object with the keys examDetailNumber and
 * detailTitle, using one long delegate and one string delegate obtained from Moshi. fromJson
 * clears one mask bit per key read. It uses the direct constructor when both keys are present and
 * a reflectively found defaults constructor otherwise. toJson always writes both keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ExamRemindDetailPartDataJsonAdapter(
    moshi: Moshi,
) : com.squareup.moshi.JsonAdapter<ExamRemindDetailPartData>() {
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("examDetailNumber",
            "detailTitle")

    private val longAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "examDetailNumber")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "detailTitle")

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ExamRemindDetailPartData").append(')') }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): ExamRemindDetailPartData {
        var examDetailNumber: Long? = 0L
        var detailTitle: String? = null
        // Bit 0 tracks examDetailNumber and bit 1 tracks detailTitle; a bit still set means that
        // parameter falls back to its default of 0 or an empty string.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for either known key throws instead of defaulting.
                    examDetailNumber = longAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("examDetailNumber", "examDetailNumber",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    detailTitle = stringAdapter.fromJson(reader) ?: throw
                            com.squareup.moshi.internal.Util.unexpectedNull("detailTitle", "detailTitle", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared. For example, a payload with only
        // detailTitle leaves mask0 at 0xfffffffd, so the defaults constructor builds the object
        // with examDetailNumber 0.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ExamRemindDetailPartData(
                examDetailNumber = examDetailNumber!!,
                detailTitle = detailTitle!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ExamRemindDetailPartData> = this.constructorRef ?:
                    ExamRemindDetailPartData::class.java.getDeclaredConstructor(Long::class.java, String::class.java,
                    Int::class.java, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask, then null for the
            // marker parameter.
            localConstructor.newInstance(examDetailNumber, detailTitle, mask0, null)
        }
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: ExamRemindDetailPartData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("examDetailNumber")
        longAdapter.toJson(writer, value_.examDetailNumber)
        writer.name("detailTitle")
        stringAdapter.toJson(writer, value_.detailTitle)
        writer.endObject()
    }

    /**
     * Holds the defaults constructor after its first reflective lookup, so later partial payloads
     * skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<ExamRemindDetailPartData>? = null
}
