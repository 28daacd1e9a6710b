/*
 * Reads and writes PromotionDetail as a JSON object with Moshi, handing each property to a shared
 * Long, Int or List<Promotion> adapter. fromJson records in a bitmask which of the six keys it
 * saw. It then calls the primary constructor if all six were present, or else a cached reflective
 * defaults constructor that fills in the rest. toJson always writes all six keys.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromotionDetailJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PromotionDetail>() {
    /**
     * The order of these keys fixes both the index selectName returns in fromJson and the mask bit
     * each property clears, so a reorder must change both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "productNumber",
            "productType",
            "quantity",
            "promotionList",
            "promotionPrice",
            "promotionPriceFen",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "productNumber")

    /**
     * This one Int adapter serves all five Int properties, not only productType.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "productType")

    private val listOfPromotionAdapter: JsonAdapter<List<Promotion>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Promotion::class.java),
            emptySet(), "promotionList")

    @Volatile
    private var constructorRef: Constructor<PromotionDetail>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PromotionDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): PromotionDetail {
        var productNumber: Long = 0L
        var productType: Int = 0
        var quantity: Int = 0
        var promotionList: List<Promotion>? = null
        var promotionPrice: Int = 0
        var promotionPriceFen: Int = 0

        // Bit i (0 to 5, in options order) stays set until that key is read, so the bits still set
        // mark the properties left to defaults. For example, with only productNumber and quantity
        // present, bits 0 and 2 clear and mask0 ends as 0xfffffffa.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped along with their values, so unknown JSON
                    // fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with a JSON null fails with an unexpected-null error rather
                    // than taking the default; only an absent key gets the default.
                    productNumber = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productNumber",
                        "productNumber", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    productType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productType",
                        "productType", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity", "quantity",
                        reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    promotionList = listOfPromotionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "promotionList", "promotionList", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    promotionPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promotionPrice",
                        "promotionPrice", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    promotionPriceFen = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "promotionPriceFen", "promotionPriceFen", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has the low six bits clear, meaning every key was read. promotionList!! then
        // holds, because bit 3 is cleared only after a non-null list is assigned.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PromotionDetail(
                productNumber = productNumber,
                productType = productType,
                quantity = quantity,
                promotionList = promotionList!!,
                promotionPrice = promotionPrice,
                promotionPriceFen = promotionPriceFen
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PromotionDetail> = this.constructorRef ?:
            PromotionDetail::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Storing the constructor means getDeclaredConstructor runs once per adapter
                // instance.
                this.constructorRef = it
            }
            // The defaults constructor takes the mask after the six values and uses the default
            // for each parameter whose bit is set. In the example above, productType,
            // promotionList, promotionPrice and promotionPriceFen come from the data class
            // defaults.
            return localConstructor.newInstance(
                productNumber,
                productType,
                quantity,
                promotionList,
                promotionPrice,
                promotionPriceFen,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PromotionDetail?) {
        // Null is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All properties are written, defaults included, so reading the output back clears all six
        // bits and takes the direct-constructor path.
        writer.beginObject()
        writer.name("productNumber")
        longAdapter.toJson(writer, value.productNumber)
        writer.name("productType")
        intAdapter.toJson(writer, value.productType)
        writer.name("quantity")
        intAdapter.toJson(writer, value.quantity)
        writer.name("promotionList")
        listOfPromotionAdapter.toJson(writer, value.promotionList)
        writer.name("promotionPrice")
        intAdapter.toJson(writer, value.promotionPrice)
        writer.name("promotionPriceFen")
        intAdapter.toJson(writer, value.promotionPriceFen)
        writer.endObject()
    }
}
