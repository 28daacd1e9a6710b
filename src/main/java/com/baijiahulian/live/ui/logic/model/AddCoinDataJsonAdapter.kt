/*
 * Reads and writes AddCoinData as JSON with Moshi, matching the four keys by their index in
 * options. fromJson records which keys were seen in a bit mask. When all four appear, it calls the
 * constructor directly. Otherwise it calls the Kotlin synthetic defaults constructor by
 * reflection, so missing fields get the data class defaults. toJson always writes all four keys in
 * a fixed order.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AddCoinDataJsonAdapter(moshi: Moshi) : JsonAdapter<AddCoinData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("coinNumber",
            "energyValue", "totalEnergy", "totalCoin")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "coinNumber")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "energyValue")

    /**
     * Caches the reflected defaults constructor after the first lookup; volatile so other threads
     * see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<AddCoinData>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("AddCoinData").append(')') }

    override fun fromJson(reader: JsonReader): AddCoinData {
        // These starting values are placeholders; any field whose mask bit stays set is replaced
        // by its declared default in the synthetic constructor.
        var coinNumber: Long? = 0
        var energyValue: Long? = null
        var totalEnergy: Long? = null
        var totalCoin: Long? = null
        // Bit n is cleared when option n is read, marking field n as supplied, and -1 starts with
        // all bits set; for example, reading only coinNumber and totalCoin leaves 0xfffffff6.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // coinNumber is not nullable
                    coinNumber = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("coinNumber", "coinNumber", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    // An explicit JSON null also clears the bit, so null is kept instead of the
                    // default 0.
                    energyValue = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    totalEnergy = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    totalCoin = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, which is why skipName must
                    // run before skipValue.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The low four bits are all cleared only when every key was present.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AddCoinData(
                    coinNumber = coinNumber!!,
                    energyValue = energyValue,
                    totalEnergy = totalEnergy,
                    totalCoin = totalCoin
            )
        }
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<AddCoinData> = this.constructorRef ?:
            AddCoinData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
        // The mask tells the constructor which fields still need defaults, and the trailing null
        // fills the marker parameter; for example, with only coinNumber present, energyValue,
        // totalEnergy and totalCoin come out as 0, not null.
        return localConstructor.newInstance(
                coinNumber,
                energyValue,
                totalEnergy,
                totalCoin,
                mask,
                null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AddCoinData?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coinNumber")
        longAdapter.toJson(writer, value_.coinNumber)
        writer.name("energyValue")
        nullableLongAdapter.toJson(writer, value_.energyValue)
        writer.name("totalEnergy")
        nullableLongAdapter.toJson(writer, value_.totalEnergy)
        writer.name("totalCoin")
        nullableLongAdapter.toJson(writer, value_.totalCoin)
        writer.endObject()
    }
}
