/*
 * Converts WaterFallData to and from JSON without reflection on its properties, using one delegate
 * adapter per property taken from the shared Moshi instance. fromJson matches each key against a
 * fixed options table and decodes the value with the matching delegate. It rejects explicit nulls
 * and clears one bit in a mask for each field it sees. When all five bits are cleared it calls the
 * normal constructor. Otherwise it passes the mask to the Kotlin defaults constructor, looked up
 * once by reflection and cached, so absent fields take their declared defaults. toJson always
 * writes all five keys in a fixed order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WaterFallDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaterFallData>() {
    /**
     * Option indexes 0 to 4 follow this order and match both the when branches and the mask bits
     * 1, 2, 4, 8 and 16 in fromJson, so reordering the names means changing all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lastId",
            "lastType", "hasMore", "recommendVOList", "lastPageInfo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "lastId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "lastType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "hasMore")

    /**
     * Built with Types.newParameterizedType so that Moshi receives the element type
     * RecommendCardData, which a raw List class would not carry.
     */
    private val recommendListAdapter: JsonAdapter<List<RecommendCardData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RecommendCardData::class.java), emptySet(),
            "recommendList")

    private val lastPageInfoAdapter: JsonAdapter<Map<String, Any>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "lastPageInfo")

    override fun toString(): String = "GeneratedJsonAdapter(" + "WaterFallData" + ")"

    @Volatile
    private var constructorRef: Constructor<WaterFallData>? = null

    override fun fromJson(reader: JsonReader): WaterFallData {
        // These start as non-null placeholders; if the key never appears, its mask bit stays set
        // and the defaults constructor uses the declared default instead of this argument.
        var lastType: Int? = 0
        var hasMore: Boolean? = false
        reader.beginObject()
        // All bits start set, and bit n is cleared once option n has been read.
        var mask = -1
        var lastId: String? = null
        var recommendList: List<RecommendCardData>? = null
        var lastPageInfo: Map<String, Any>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, both name and value, so the reader stays
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lastId = stringAdapter.fromJson(reader)
                    if (lastId == null) {
                        throw Util.unexpectedNull("lastId", "lastId", reader)
                    }
                    // Clears bit 0 (value 1) to record that lastId was supplied.
                    mask = mask and (1.inv())
                }
                1 -> {
                    lastType = intAdapter.fromJson(reader)
                    if (lastType == null) {
                        throw Util.unexpectedNull("lastType", "lastType", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    hasMore = booleanAdapter.fromJson(reader)
                    if (hasMore == null) {
                        throw Util.unexpectedNull("hasMore", "hasMore", reader)
                    }
                    mask = mask and (4.inv())
                }
                3 -> {
                    recommendList = recommendListAdapter.fromJson(reader)
                    if (recommendList == null) {
                        // Here the property name and the JSON key differ, so both are passed for
                        // the error message.
                        throw Util.unexpectedNull("recommendList", "recommendVOList",
                                reader)
                    }
                    mask = mask and (8.inv())
                }
                4 -> {
                    lastPageInfo = lastPageInfoAdapter.fromJson(reader)
                    if (lastPageInfo == null) {
                        throw Util.unexpectedNull("lastPageInfo", "lastPageInfo", reader)
                    }
                    mask = mask and (16.inv())
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its low five bits cleared, meaning every field was present; for example,
        // if only hasMore is missing, bit value 4 stays set and the mask is -28.
        if (mask == -32) {
            // All parameters with defaults are set, invoke the constructor directly
            return WaterFallData(
                lastId = lastId as String,
                lastType = lastType as Int,
                hasMore = hasMore as Boolean,
                recommendList = recommendList as List<RecommendCardData>,
                lastPageInfo = lastPageInfo as Map<String, Any>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<WaterFallData> =
                this.constructorRef ?: WaterFallData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    List::class.java, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, and the mask tells
            // the synthetic constructor which arguments to replace with their defaults.
            return localConstructor.newInstance(lastId, lastType, hasMore, recommendList, lastPageInfo, mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: WaterFallData?) {
        // A null value is rejected instead of being written; wrapping this adapter with nullSafe()
        // is what allows nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! " +
                    "Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lastId")
        stringAdapter.toJson(writer, value.lastId)
        writer.name("lastType")
        intAdapter.toJson(writer, value.lastType)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value.hasMore)
        // Written under the JSON key recommendVOList rather than the property name, so the output
        // reads back through the same options table.
        writer.name("recommendVOList")
        recommendListAdapter.toJson(writer, value.recommendList)
        writer.name("lastPageInfo")
        lastPageInfoAdapter.toJson(writer, value.lastPageInfo)
        writer.endObject()
    }
}
