/*
 * Reads and writes SignInShowData as a JSON object with five named keys. fromJson matches each key
 * by its index in options, records which fields were present in a bit mask, and skips unknown
 * keys. If all five keys came, it calls the plain constructor. Otherwise it calls the Kotlin
 * default-argument constructor, which is looked up once by reflection and cached, so absent fields
 * get the data class defaults. toJson always writes all five keys in one fixed order.
 */
package com.callaria.superclass.signin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SignInShowDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignInShowData>() {
    /**
     * The order here fixes the indices that selectName returns, from 0 for beginTime through 4 for
     * show, and these must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("beginTime", "before",
        "after", "checkInStatus", "show")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "beginTime")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "before")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "checkInStatus")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "show")

    /**
     * Cached default-argument constructor. It is volatile so other threads see it once it is set;
     * a race at worst looks it up more than once.
     */
    @Volatile
    private var constructorRef: Constructor<SignInShowData>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("SignInShowData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): SignInShowData {
        var beginTime: String? = null
        var before = 0L
        var after = 0L
        var checkInStatus: Int? = 0
        var show: Boolean? = false
        // Starts with all bits set. Each field read clears its own bit (1, 2, 4, 8 or 16), so any
        // bit still set marks a field that should take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a key that is present throws instead of falling back to the
                    // default.
                    beginTime = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("beginTime", "beginTime", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    before = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("before", "before", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    after = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("after", "after", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    checkInStatus = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("checkInStatus", "checkInStatus", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    show = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("show", "show", reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // For an unknown key, both the name and its value are dropped so the reader
                    // stays aligned within the object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its low five bits cleared, meaning every key was seen. If only show is
        // missing, mask is -16 and the else branch runs.
        if (mask == -32) {
            return SignInShowData(
                beginTime = beginTime as String,
                before = before,
                after = after,
                checkInStatus = checkInStatus!!,
                show = show!!
            )
        } else {
            // The parameters are the five fields, then the int mask and the marker that Kotlin's
            // synthetic default-argument constructor expects.
            val localConstructor: Constructor<SignInShowData> = this.constructorRef ?:
                SignInShowData::class.java.getDeclaredConstructor(String::class.java, Long::class.java,
                Long::class.java, Int::class.java, Boolean::class.java, Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Wherever a mask bit is set, the value passed here is ignored and the default is
            // used. For example, a missing checkInStatus yields -1 rather than the 0 set above.
            val result = localConstructor.newInstance(beginTime, before, after, checkInStatus, show, mask,
                null)
            return result
        }
    }

    /**
     * A null value is refused, so callers that need null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SignInShowData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("beginTime")
            stringAdapter.toJson(writer, value_.beginTime)
            writer.name("before")
            longAdapter.toJson(writer, value_.before)
            writer.name("after")
            longAdapter.toJson(writer, value_.after)
            writer.name("checkInStatus")
            intAdapter.toJson(writer, value_.checkInStatus)
            writer.name("show")
            booleanAdapter.toJson(writer, value_.show)
            writer.endObject()
        }
    }
}
