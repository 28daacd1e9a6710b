/*
 * Converts RelevanceSku to and from JSON with Moshi. fromJson matches each key against a fixed
 * name list, records in a bitmask which fields arrived, and then either calls the primary
 * constructor when all five are present or calls the synthetic defaults constructor reflectively,
 * so missing fields take the Kotlin defaults. The reflected constructor is looked up once and
 * cached for later calls. toJson writes all five fields in a fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelevanceSkuJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RelevanceSku>() {
    /**
     * The order of these names fixes the indexes 0 to 4 that selectName returns and that the when
     * branches in fromJson rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("skuNormNumber", "skuNumber",
        "headImage", "onceBuyLimit", "price")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "skuNormNumber")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "headImage")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "onceBuyLimit")

    /**
     * Two threads may both miss this cache and look up the constructor; each stores an equivalent
     * reference.
     */
    @Volatile
    private var constructorRef: Constructor<RelevanceSku>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RelevanceSku").append(')')
    }

    override fun fromJson(reader: JsonReader): RelevanceSku {
        var skuNormNumber: String? = null
        var skuNumber: String? = null
        var headImage: String? = null
        var onceBuyLimit: Int? = 0
        var price: Int? = 0
        // All bits start set, and reading a field clears its bit: bit 0 is skuNormNumber through
        // bit 4 for price. For example, JSON holding only skuNumber and price gives -1 and not
        // 0x02 and not 0x10, which is 0xFFFFFFED, so bits 0, 2 and 3 stay set and those three
        // fields get defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Index -1 means an unknown key, so both its name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a non-null field throws instead of falling back to
                    // the default.
                    skuNormNumber = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("skuNormNumber", "skuNormNumber", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    skuNumber = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("skuNumber", "skuNumber", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    // An explicit null is accepted here and still clears the bit.
                    headImage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    onceBuyLimit = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("onceBuyLimit", "onceBuyLimit", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price",
                            "price", reader)
                    mask = mask and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // This value has only the low five bits cleared, so every field was read and the non-null
        // casts hold.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RelevanceSku(
                skuNormNumber as String,
                skuNumber as String,
                headImage,
                onceBuyLimit!!,
                price!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RelevanceSku> = this.constructorRef ?:
                    RelevanceSku::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
						Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The mask fills the extra Int slot, so each set bit tells the constructor to use that
            // parameter's default; the final null fills the marker slot.
            return localConstructor.newInstance(
                skuNormNumber,
                skuNumber,
                headImage,
                onceBuyLimit,
                price,
                mask,
                null
            )
        }
    }

    /**
     * Null values need the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: RelevanceSku?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("skuNormNumber")
        stringAdapter.toJson(writer, value_.skuNormNumber)
        writer.name("skuNumber")
        stringAdapter.toJson(writer, value_.skuNumber)
        writer.name("headImage")
        nullableStringAdapter.toJson(writer, value_.headImage)
        writer.name("onceBuyLimit")
        intAdapter.toJson(writer, value_.onceBuyLimit)
        writer.name("price")
        intAdapter.toJson(writer, value_.price)
        writer.endObject()
    }
}
