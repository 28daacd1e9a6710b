/*
 * Reads and writes MineChipConfig JSON with the same mask scheme as the card adapter. Each key
 * read clears one bit, and any key left unread sends construction through the cached Kotlin
 * defaults constructor. cardArr is parsed through a parameterized list type, so each element goes
 * through whatever adapter Moshi resolves for MineCard.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MineChipConfigJsonAdapter(
        moshi: Moshi,
) : JsonAdapter<MineChipConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cardNum", "cardArr")

    private val cardNumAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "cardNum")

    /**
     * MutableList and List both map to java.util.List, so this parameterized type serves the
     * read-only property.
     */
    private val cardArrAdapter: JsonAdapter<List<MineCard>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, MineCard::class.java),
            emptySet(), "cardArr")

    @Volatile
    private var constructorRef: Constructor<MineChipConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"MineChipConfig"})"

    override fun fromJson(reader: JsonReader): MineChipConfig {
        // Both keys reject JSON null. An absent key instead keeps its mask bit set and takes the
        // default of 1 or an empty list.
        var cardNum: Int? = 0
        var cardArr: List<MineCard>? = null
        // A cleared bit marks a parameter read from JSON; set bits fall back to the constructor default.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    cardNum = cardNumAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cardNum", "cardNum", reader)
                    mask = mask and 0b01.inv()
                }
                1 -> {
                    cardArr = cardArrAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cardArr", "cardArr", reader)
                    mask = mask and 0b10.inv()
                }
            }
        }
        reader.endObject()

        // 0b11.inv() is -4. If the JSON holds only cardArr, mask becomes -2 with bit 0 still set,
        // so cardNum defaults to 1.
        if (mask == 0b11.inv()) {
            return MineChipConfig(cardNum!!, cardArr as List<MineCard>)
        } else {
            val constructorRef = this.constructorRef
            // The lookup order is Int, List, mask Int, then marker, which must match
            // MineChipConfig's defaults constructor.
            return (constructorRef ?: MineChipConfig::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    MutableList::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also {
                    this.constructorRef = it
                }).newInstance(cardNum, cardArr, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MineChipConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cardNum")
        cardNumAdapter.toJson(writer, value_.cardNum)
        writer.name("cardArr")
        cardArrAdapter.toJson(writer, value_.cardArr)
        writer.endObject()
    }
}
