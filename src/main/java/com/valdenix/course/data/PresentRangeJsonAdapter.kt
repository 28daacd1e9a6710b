/*
 * Converts PresentRange to and from a JSON object with Moshi, using separate Long, Int and String
 * adapters for its three fields. fromJson records in a bitmask which keys arrived. It calls the
 * plain constructor when all three did, and otherwise a cached reflective default-arguments
 * constructor. toJson writes every field in declaration order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PresentRangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PresentRange>() {
    private val options: JsonReader.Options = JsonReader.Options.of("productNumber",
            "productType", "productName")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "productNumber")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "productType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "productName")

    @Volatile
    private var constructorRef: Constructor<PresentRange>? = null

    /**
     * Capacity 34 is the exact length of the result: 21 prefix characters, 12 for the class name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("PresentRange").append(')') }

    override fun fromJson(reader: JsonReader): PresentRange {
        // The numeric locals start at 0 instead of null because the reflective constructor takes
        // primitive long and int. When a key is missing, these placeholders are still passed, but
        // the set mask bit makes the constructor use the declared default instead.
        var productNumber: Long? = 0L
        var productType: Int? = 0
        var productName: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    productNumber = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productNumber",
                            "productNumber", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null for productType throws instead of using the default, the same as
                    // for the other two fields.
                    productType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productType",
                            "productType", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    productName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productName",
                            "productName", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means the low three bits are all cleared, so every key was seen.
        if (mask0 == -8) {
            return PresentRange(
                productNumber = productNumber!!,
                productType = productType!!,
                productName = productName!!
            )
        } else {
            val localConstructor: Constructor<PresentRange> = this.constructorRef ?:
                    PresentRange::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: input with only productName gives mask0 = -1 and not 4 = -5, so
            // productNumber and productType get their defaults of 0 and productName keeps the
            // parsed text.
            return localConstructor.newInstance(productNumber, productType, productName, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PresentRange?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productNumber")
        longAdapter.toJson(writer, value_.productNumber)
        writer.name("productType")
        intAdapter.toJson(writer, value_.productType)
        writer.name("productName")
        stringAdapter.toJson(writer, value_.productName)
        writer.endObject()
    }
}
