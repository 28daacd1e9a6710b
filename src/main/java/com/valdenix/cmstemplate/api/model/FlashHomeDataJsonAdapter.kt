/*
 * Converts FlashHomeData, which holds two flags and two card lists, to and from a JSON object with
 * Moshi. fromJson reads keys in any order, skips unknown ones and clears one bit of a four-bit
 * mask for each key it stores. When all keys are present, the primary constructor is called
 * directly. Otherwise a cached reflective default-arguments constructor fills the absent keys with
 * their declared defaults. toJson always writes all four keys, handing each list's elements to the
 * adapters Moshi supplies for FlashClazzCard and MarketCardData.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashHomeDataJsonAdapter(moshi: Moshi) : JsonAdapter<FlashHomeData>() {
    /**
     * Option indexes 0 to 3 map to mask bits 0 to 3, so this order, the when branches and the mask
     * constants must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("showFlashLearnCard",
        "showRedDot", "clazzCardDataList", "marketCardDataList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "showFlashLearnCard")

    /**
     * The parameterized List type lets Moshi build a list adapter that decodes each element with
     * the FlashClazzCard adapter. A plain List class would lose the element type.
     */
    private val clazzCardDataListAdapter: JsonAdapter<List<FlashClazzCard>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FlashClazzCard::class.java),
            emptySet(), "clazzCardDataList")

    private val marketCardDataListAdapter: JsonAdapter<List<MarketCardData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MarketCardData::class.java),
            emptySet(), "marketCardDataList")

    @Volatile
    private var constructorRef: Constructor<FlashHomeData>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("FlashHomeData").append(')')
    }

    override fun fromJson(reader: JsonReader): FlashHomeData {
        // The flags start as false so the reflective call never passes null into a primitive
        // boolean parameter.
        var showFlashLearnCard: Boolean? = false
        var showRedDot: Boolean? = false
        var clazzCardDataList: List<FlashClazzCard>? = null
        var marketCardDataList: List<MarketCardData>? = null
        // The mask starts with every bit set, and each stored key clears its own bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null, including a null list, throws and names the field
                    // instead of taking the default.
                    showFlashLearnCard = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("showFlashLearnCard", "showFlashLearnCard",
                                    reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    showRedDot = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("showRedDot", "showRedDot", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    clazzCardDataList = clazzCardDataListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("clazzCardDataList", "clazzCardDataList",
                                    reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    marketCardDataList = marketCardDataListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("marketCardDataList", "marketCardDataList",
                                    reader)
                    mask = mask and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 leaves only bits 0 to 3 clear, which matches the case where all four keys
        // appeared. For example, a body with only "showRedDot" and "clazzCardDataList" gives
        // 0xfffffff9, so the reflective path runs with bits 0 and 3 still set.
        if (mask == 0xfffffff0.toInt()) {
            // Every field was read, so the primary constructor can be called directly.
            @Suppress("UNCHECKED_CAST")
            return FlashHomeData(
                showFlashLearnCard = showFlashLearnCard!!,
                showRedDot = showRedDot!!,
                clazzCardDataList = clazzCardDataList!!,
                marketCardDataList = marketCardDataList!!
            )
        } else {
            // The constructor is looked up once and cached in constructorRef. The trailing Int and
            // marker types select Kotlin's default-arguments constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FlashHomeData> = this.constructorRef ?:
                    FlashHomeData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, List::class.java, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The mask tells that constructor which of the four positions to replace with
            // defaults, and the final null fills the marker parameter.
            return localConstructor.newInstance(
                showFlashLearnCard,
                showRedDot,
                clazzCardDataList,
                marketCardDataList,
                mask,
                null
            )
        }
    }

    /**
     * Null input throws rather than writing JSON null. Otherwise all four keys are written in a
     * fixed order, with the lists written as arrays through their element adapters.
     */
    override fun toJson(writer: JsonWriter, value_: FlashHomeData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("showFlashLearnCard")
        booleanAdapter.toJson(writer, value_.showFlashLearnCard)
        writer.name("showRedDot")
        booleanAdapter.toJson(writer, value_.showRedDot)
        writer.name("clazzCardDataList")
        clazzCardDataListAdapter.toJson(writer, value_.clazzCardDataList)
        writer.name("marketCardDataList")
        marketCardDataListAdapter.toJson(writer, value_.marketCardDataList)
        writer.endObject()
    }
}
