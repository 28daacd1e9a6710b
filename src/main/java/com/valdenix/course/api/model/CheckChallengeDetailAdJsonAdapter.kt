/*
 * Converts CheckChallengeDetailAd to and from JSON objects that have a single "adList" key, and
 * hands the list itself to a Moshi adapter for List<HomeAdInfo>. While reading, a bit mask records
 * whether adList was seen. If it was, the primary constructor is called directly; if not, the
 * constructor that also takes the mask is found by reflection, cached in constructorRef and used
 * instead. Writing always emits adList.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckChallengeDetailAdJsonAdapter(moshi: Moshi) : JsonAdapter<CheckChallengeDetailAd>() {

    private val options: JsonReader.Options = JsonReader.Options.of("adList")

    private val listOfHomeAdInfoAdapter: JsonAdapter<List<HomeAdInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, HomeAdInfo::class.java), emptySet(), "adList")

    @Volatile
    private var constructorRef: Constructor<CheckChallengeDetailAd>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("CheckChallengeDetailAd").append(')')
    }

    override fun fromJson(reader: JsonReader): CheckChallengeDetailAd {
        var adList: List<HomeAdInfo>? = null
        // Bit 0 set means adList has not been read yet, and -1 starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options give -1, and their values are skipped, so extra keys do not
            // fail the read.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws, so adList is never stored as null.
                    adList = listOfHomeAdInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adList", "adList", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The check passes only when bit 0 was cleared, which means adList was read and the !!
        // cannot fail.
        if (mask0 == 0xfffffffe.toInt()) {
            return CheckChallengeDetailAd(adList!!)
        } else {
            // Kotlin's synthetic default-argument constructor takes the mask and a marker. Bit 0
            // still set tells it that adList was not supplied, so the null passed for adList is
            // not used as the value.
            val localConstructor: Constructor<CheckChallengeDetailAd> = this.constructorRef ?:
                CheckChallengeDetailAd::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(adList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CheckChallengeDetailAd?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adList")
        listOfHomeAdInfoAdapter.toJson(writer, value_.adList)
        writer.endObject()
    }
}
