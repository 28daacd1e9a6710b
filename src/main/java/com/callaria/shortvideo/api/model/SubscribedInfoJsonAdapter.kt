/*
 * Converts SubscribedInfo to and from JSON with Moshi, and hands the list contents to the adapter
 * Moshi supplies for List<SubscribedUserInfo>. fromJson uses a bit mask to record whether the key
 * was seen. If it was, the plain constructor builds the object; if not, a reflected defaults
 * constructor is used, looked up once and kept in constructorRef. toJson always writes the single
 * key.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscribedInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscribedInfo>() {
    /**
     * selectName returns 0 for subscribedUserInfoList and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("subscribedUserInfoList")

    private val listOfSubscribedUserInfoAdapter: JsonAdapter<List<SubscribedUserInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SubscribedUserInfo::class.java),
                emptySet(), "subscribedUserInfoList")

    /**
     * Set by the first decode that lacks the key, so later decodes skip the reflection lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SubscribedInfo>? = null

    /**
     * A capacity of 36 fits the result exactly: a 21-character prefix, the 14-character class name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SubscribedInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscribedInfo {
        var subscribedUserInfoList: List<SubscribedUserInfo>? = null
        // All bits start set, meaning "use the default"; bit 0 stands for subscribedUserInfoList.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the empty
                    // default.
                    subscribedUserInfoList = listOfSubscribedUserInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribedUserInfoList", "subscribedUserInfoList", reader)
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
        // -1 with bit 0 cleared is -2, so this branch runs only when the key was read and the list
        // is non-null.
        return if (mask0 == -2) {
            SubscribedInfo(
                subscribedUserInfoList = subscribedUserInfoList as List<SubscribedUserInfo>
            )
        } else {
            // When the key is missing, mask0 stays -1, so the defaults constructor ignores the
            // null list and uses emptyList().
            val localConstructor: Constructor<SubscribedInfo> = this.constructorRef ?:
                SubscribedInfo::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                subscribedUserInfoList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubscribedInfo?) {
        // A null value is rejected, so a nullable field needs this adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscribedUserInfoList")
        listOfSubscribedUserInfoAdapter.toJson(writer, value_.subscribedUserInfoList)
        writer.endObject()
    }
}
