/*
 * Converts RankListData to and from JSON objects with the keys studentRankInfos and myInfo,
 * handing each value to a nested Moshi adapter obtained once from the Moshi instance at
 * construction. fromJson walks the object a single time, records which keys arrived in a bit mask,
 * and then calls either the primary constructor or a cached reflective constructor that also
 * receives the mask. toJson writes both properties in a fixed order and rejects a null value.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankListDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RankListData>() {

    /**
     * selectName returns a key's position in this list, so branches 0 and 1 in fromJson depend on
     * this order; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("studentRankInfos", "myInfo")

    private val listOfRankInfoDataAdapter: JsonAdapter<List<RankInfoData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RankInfoData::class.java),
            emptySet(), "studentRankInfos")

    private val rankInfoDataAdapter: JsonAdapter<RankInfoData> =
        moshi.adapter(RankInfoData::class.java, emptySet(), "myInfo")

    @Volatile
    private var constructorRef: Constructor<RankListData>? = null

    /**
     * 34 is the exact length of GeneratedJsonAdapter(RankListData).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RankListData").append(')')
    }

    override fun fromJson(reader: JsonReader): RankListData {
        var studentRankInfos: List<RankInfoData>? = null
        var myInfo: RankInfoData? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to constructor defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here instead of being treated like an
                    // absent key.
                    studentRankInfos = listOfRankInfoDataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("studentRankInfos", "studentRankInfos", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    myInfo = rankInfoDataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("myInfo", "myInfo", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so both keys were read and both locals hold
        // non-null values for the assertions below.
        return if (mask0 == 0xfffffffc.toInt()) {
            RankListData(
                studentRankInfos!!,
                myInfo!!
            )
        } else {
            // Reached when a key is missing: JSON holding only myInfo leaves mask0 at 0xfffffffe,
            // so studentRankInfos goes in as null with its bit still set.
            val localConstructor = constructorRef ?:
                RankListData::class.java.getDeclaredConstructor(List::class.java,
                    RankInfoData::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            localConstructor.newInstance(
                studentRankInfos,
                myInfo,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RankListData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("studentRankInfos")
        listOfRankInfoDataAdapter.toJson(writer, value_.studentRankInfos)
        writer.name("myInfo")
        rankInfoDataAdapter.toJson(writer, value_.myInfo)
        writer.endObject()
    }
}
