/*
 * Reads and writes SubscribedUserInfo as JSON, using Moshi's String adapter for the avator value.
 * fromJson clears bit 0 of a mask when avator is read. It then calls the plain constructor, or,
 * when avator is absent, a defaults constructor found by reflection and cached in constructorRef.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscribedUserInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscribedUserInfo>() {
    /**
     * selectName gives 0 for avator and -1 for anything else, which is then skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avator")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "avator")

    @Volatile
    private var constructorRef: Constructor<SubscribedUserInfo>? = null

    /**
     * A capacity of 40 is 21 prefix characters, 18 for the class name and one parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SubscribedUserInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscribedUserInfo {
        var avator: String? = null
        // -1 sets every bit, so each parameter is treated as missing until it is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for avator throws rather than yielding the empty default.
                    avator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avator", "avator", reader)
                    // Clear the bit of the present parameter
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so avator holds a non-null string.
        return if (mask0 == -2) {
            SubscribedUserInfo(
                avator = avator as String
            )
        } else {
            // With mask0 still -1, the defaults constructor replaces the null avator with "".
            val localConstructor: Constructor<SubscribedUserInfo> = this.constructorRef ?:
                SubscribedUserInfo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                avator,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubscribedUserInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avator")
        stringAdapter.toJson(writer, value_.avator)
        writer.endObject()
    }
}
