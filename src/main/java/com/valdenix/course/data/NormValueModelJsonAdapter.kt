/*
 * Converts NormValueModel to and from JSON objects with Moshi. fromJson reads names in any order
 * and tracks which of the four properties it has seen in a bit mask. It then calls either the
 * plain constructor or a reflected defaults constructor that fills in the missing properties.
 * Values go through String, List<String> and Boolean adapters obtained from the Moshi instance at
 * construction. toJson always writes all four names in a fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "UNUSED_EXPRESSION",
    "NAME_SHADOWING", "UNCHECKED_CAST")
class NormValueModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NormValueModel>() {

    /**
     * The positions here are what selectName returns, so their order must match the 0 to 3
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "normValueName",
            "normValueNumber",
            "skuNormNumbers",
            "defaultNorm"
        )

    /**
     * One adapter serves both normValueName and normValueNumber.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(),
            "normValueName")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "skuNormNumbers")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "defaultNorm")

    /**
     * Caches the reflected defaults constructor after its first lookup; if two threads look it up
     * at once, each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NormValueModel>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NormValueModel").append(')')
    }

    override
    fun fromJson(reader: JsonReader): NormValueModel {
        var normValueName: String? = null
        var normValueNumber: String? = null
        var skuNormNumbers: List<String>? = null
        // Starts as false rather than null, but the mask, not this value, decides whether the
        // default is used.
        var defaultNorm: Boolean? = false
        // Bit i set means property i, in options order, has not been read yet; -1 marks all of
        // them as missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A name that appears twice is read again and the last value wins; its bit simply
            // stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // normValueName
                0 -> {
                    normValueName = stringAdapter.fromJson(reader)
                    // An explicit JSON null for any property is rejected with an exception rather
                    // than replaced by the default.
                    if (normValueName == null) {
                        throw Util.unexpectedNull("normValueName", "normValueName", reader)
                    }
                    mask0 = mask0 and (1 shl 0).inv()
                }
                // normValueNumber
                1 -> {
                    normValueNumber = stringAdapter.fromJson(reader)
                    if (normValueNumber == null) {
                        throw Util.unexpectedNull("normValueNumber", "normValueNumber", reader)
                    }
                    mask0 = mask0 and (1 shl 1).inv()
                }
                // skuNormNumbers
                2 -> {
                    skuNormNumbers = listOfStringAdapter.fromJson(reader)
                    if (skuNormNumbers == null) {
                        throw Util.unexpectedNull("skuNormNumbers", "skuNormNumbers", reader)
                    }
                    mask0 = mask0 and (1 shl 2).inv()
                }
                // defaultNorm
                3 -> {
                    defaultNorm = booleanAdapter.fromJson(reader)
                    if (defaultNorm == null) {
                        throw Util.unexpectedNull("defaultNorm", "defaultNorm", reader)
                    }
                    mask0 = mask0 and (1 shl 3).inv()
                }
            }
        }
        reader.endObject()
        // All four properties present: call the constructor directly; otherwise use the defaults constructor
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0xfffffff0.toInt()) {
            NormValueModel(
                normValueName = normValueName as String,
                normValueNumber = normValueNumber as String,
                skuNormNumbers = skuNormNumbers as List<String>,
                defaultNorm = defaultNorm as Boolean
            )
        } else {
            // Looks up the synthetic constructor that takes the four values plus the mask and a
            // marker. In the example above, set bits 1 and 2 make it use "" for normValueNumber
            // and an empty list for skuNormNumbers.
            val localConstructor = this.constructorRef ?: NormValueModel::class.java.getDeclaredConstructor(String::class.java, String::class.java, List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                normValueName, normValueNumber, skuNormNumbers, defaultNorm, mask0, null
            )
        }
    }

    override
    fun toJson(writer: JsonWriter, value_: NormValueModel?) {
        // Null models are refused; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including default values, so the output always has all four
        // names.
        writer.beginObject()
        writer.name("normValueName")
        stringAdapter.toJson(writer, value_.normValueName)
        writer.name("normValueNumber")
        stringAdapter.toJson(writer, value_.normValueNumber)
        writer.name("skuNormNumbers")
        listOfStringAdapter.toJson(writer, value_.skuNormNumbers)
        writer.name("defaultNorm")
        booleanAdapter.toJson(writer, value_.defaultNorm)
        writer.endObject()
    }
}
