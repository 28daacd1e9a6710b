/*
 * Reads and writes RelevanceSkus as a JSON object with five fixed keys, delegating strings and
 * longs to adapters taken once from the given Moshi. fromJson walks the object once, stores each
 * recognised value and clears that key's bit in a presence mask. When every key appeared it calls
 * the plain constructor; otherwise it passes the mask to a reflective constructor that is looked
 * up on first need and cached. toJson writes all five keys in declaration order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelevanceSkusJsonAdapter(moshi: Moshi) : JsonAdapter<RelevanceSkus>() {

    /**
     * selectName returns the position of a matched name in this list, so this order must stay
     * aligned with the numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "skuNormNumber",
        "skuNumber",
        "headImage",
        "onceBuyLimit",
        "price")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "skuNormNumber")


    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "onceBuyLimit")

    @Volatile
    private var cachedConstructor: Constructor<RelevanceSkus>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "RelevanceSkus" + ")"

    override fun fromJson(reader: JsonReader): RelevanceSkus {
        var skuNormNumber: String? = null
        var skuNumber: String? = null
        var headImage: String? = null
        // An absent long keeps this placeholder, which is only passed on when its mask bit is
        // still set, so the defaults constructor ignores it.
        var onceBuyLimit: Long? = 0L
        var price: Long? = 0L

        reader.beginObject()
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here throws a JsonDataException naming the property,
                    // so no null is ever stored.
                    skuNormNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuNormNumber", "skuNormNumber", reader)
                    mask0 = mask0 and 0b00001.inv()
                }
                1 -> {
                    skuNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuNumber", "skuNumber", reader)
                    mask0 = mask0 and 0b00010.inv()
                }
                2 -> {
                    headImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headImage", "headImage", reader)
                    mask0 = mask0 and 0b00100.inv()
                }

                3 -> {
                    onceBuyLimit = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onceBuyLimit", "onceBuyLimit", reader)
                    mask0 = mask0 and 0b01000.inv()
                }
                4 ->{
                    price = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                    mask0 = mask0 and 0b10000.inv()
                }
                -1 -> {
                    // Keys not in the options list make selectName return -1; the name and its
                    // value are consumed so the loop can read the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when all five low bits were cleared, meaning every key was read, so each
        // non-null assertion below holds.
        if (mask0 == 0b11111.inv()) {
            return RelevanceSkus(
                skuNormNumber = skuNormNumber!!,
                skuNumber = skuNumber!!,
                headImage = headImage!!,
                onceBuyLimit = onceBuyLimit!!,
                price = price!!
            )
        }

        // Otherwise the Kotlin defaults constructor takes the mask as its trailing int. Example:
        // if only skuNumber and price are present, bits 0b00010 and 0b10000 are cleared, so
        // skuNormNumber, headImage and onceBuyLimit take their declared defaults.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.cachedConstructor ?: RelevanceSkus::class.java.getDeclaredConstructor(
            String::class.java,//skuNormNumber
            String::class.java, //skuNumber
            String::class.java, //headImage
            Long::class.javaPrimitiveType,//onceBuyLimit
            Long::class.javaPrimitiveType,//price
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }

        return localConstructor.newInstance(
            skuNormNumber, skuNumber, headImage, onceBuyLimit, price, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: RelevanceSkus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, even one equal to its default, so the output always carries
        // all five keys.
        writer.beginObject()
        writer.name("skuNormNumber")
        stringAdapter.toJson(writer, value_.skuNormNumber)
        writer.name("skuNumber")
        stringAdapter.toJson(writer, value_.skuNumber)
        writer.name("headImage")
        stringAdapter.toJson(writer, value_.headImage)
        writer.name("onceBuyLimit")
        longAdapter.toJson(writer, value_.onceBuyLimit)
        writer.name("price")
        longAdapter.toJson(writer, value_.price)
        writer.endObject()
    }
}
