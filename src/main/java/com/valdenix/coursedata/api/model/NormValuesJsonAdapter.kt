/*
 * Reads and writes NormValues as a JSON object with four keys, using one String adapter for both
 * string fields, a list-of-String adapter and a Boolean adapter. fromJson records in a bit mask
 * which keys appeared. With all four present it calls the primary constructor; otherwise it passes
 * the mask to the defaults constructor, which is looked up reflectively once and cached, so
 * missing keys take the data class defaults. toJson rejects null and writes every field in a fixed
 * order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NormValuesJsonAdapter(
        moshi: Moshi
) : JsonAdapter<NormValues>() {
    /**
     * Each index returned by selectName maps to one mask bit: 0 to 1, 1 to 2, 2 to 4, 3 to 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("normValueName",
            "normValueNumber", "skuNormNumbers", "defaultNorm")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "normValueName")

    private val skuNormNumbersAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "skuNormNumbers")

    private val defaultNormAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "defaultNorm")

    @Volatile
    private var constructorRef: Constructor<NormValues>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("NormValues").append(')') }

    override fun fromJson(reader: JsonReader): NormValues {
        var normValueName: String? = null
        var normValueNumber: String? = null
        var skuNormNumbers: List<String>? = null
        // This starting false does not decide the result. When the key is absent, its mask bit
        // stays set and the constructor substitutes the declared default, which is also false.
        var defaultNorm: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    normValueName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("normValueName", "normValueName", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    normValueNumber = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("normValueNumber", "normValueNumber", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    skuNormNumbers = skuNormNumbersAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("skuNormNumbers", "skuNormNumbers", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    // A JSON null here throws rather than being read as false.
                    defaultNorm = defaultNormAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("defaultNorm", "defaultNorm", reader)
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are discarded with their entire value, so extra server fields
                    // do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four bits cleared leaves 0xfffffff0. Example: an object holding only normValueName
        // leaves 0xfffffffe, so the defaults constructor fills normValueNumber with an empty
        // string, skuNormNumbers with an empty list and defaultNorm with false.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffff0.toInt()) {
            NormValues(
                    normValueName!!,
                    normValueNumber!!,
                    skuNormNumbers!!,
                    defaultNorm!!
            )
        } else {
            // The parameter types must match the data class fields in order, followed by the mask
            // int and the marker parameter, for which null is passed.
            val localConstructor: Constructor<NormValues> = this.constructorRef ?:
            NormValues::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    List::class.java, Boolean::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(normValueName, normValueNumber, skuNormNumbers, defaultNorm,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NormValues?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("normValueName")
        stringAdapter.toJson(writer, value_.normValueName)
        writer.name("normValueNumber")
        stringAdapter.toJson(writer, value_.normValueNumber)
        writer.name("skuNormNumbers")
        skuNormNumbersAdapter.toJson(writer, value_.skuNormNumbers)
        writer.name("defaultNorm")
        defaultNormAdapter.toJson(writer, value_.defaultNorm)
        writer.endObject()
    }
}
