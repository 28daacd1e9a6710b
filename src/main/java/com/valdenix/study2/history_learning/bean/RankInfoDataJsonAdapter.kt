/*
 * Reads and writes RankInfoData as a JSON object with the single key contentApp, handing the list
 * to a Moshi adapter for List<RankInfoItemData>. fromJson clears bit 0 of a mask when the key is
 * seen. When the key is absent, it looks up the Kotlin defaults constructor by reflection, caches
 * it in constructorRef and passes it the mask so that contentApp becomes an empty list.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankInfoDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RankInfoData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("contentApp")

    private val nullableListOfRankInfoItemDataAdapter: JsonAdapter<List<RankInfoItemData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RankInfoItemData::class.java),
        emptySet(), "contentApp")

    @Volatile
    private var constructorRef: Constructor<RankInfoData>? = null

    /**
     * 34 is 21 characters of prefix, plus 12 for RankInfoData, plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("RankInfoData").append(')')
        }

    override fun fromJson(reader: JsonReader): RankInfoData {
        var contentApp: List<RankInfoItemData>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any other key is dropped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    contentApp = nullableListOfRankInfoItemDataAdapter.fromJson(reader)
                    // An explicit null for contentApp throws instead of defaulting.
                    if (contentApp == null) {
                        throw Util.unexpectedNull("contentApp", "contentApp", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning contentApp was present.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RankInfoData(
                contentApp = contentApp as List<RankInfoItemData>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RankInfoData> =
                this.constructorRef ?: RankInfoData::class.java.getDeclaredConstructor(
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                    also { this.constructorRef = it }
            // In this branch mask0 is still -1, so bit 0 makes the constructor ignore the null
            // passed in and use listOf(); the last null fills the marker parameter.
            return localConstructor.newInstance(
                contentApp,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RankInfoData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key is always written, so reading this output back takes the direct-constructor
        // branch.
        writer.beginObject()
        writer.name("contentApp")
        nullableListOfRankInfoItemDataAdapter.toJson(writer, value_.contentApp)
        writer.endObject()
    }
}
