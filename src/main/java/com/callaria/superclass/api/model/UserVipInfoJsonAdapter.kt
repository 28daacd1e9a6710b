/*
 * Reads and writes UserVipInfo as a JSON object with "userId" and "isVip" keys. fromJson matches
 * each key against options, reads the value with the String or Boolean adapter, and rejects an
 * explicit JSON null with an error. It tracks in a mask which keys were seen and uses the plain
 * constructor only when both were. Otherwise it goes through a cached default-arguments
 * constructor, which fills in "" or false for the missing fields.
 */
package com.callaria.superclass.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserVipInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserVipInfo>() {
    /**
     * The key order fixes the selectName indexes: 0 is "userId", 1 is "isVip", and -1 means any
     * other key, which is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "isVip")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "userId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "isVip")

    /**
     * Volatile so the reflective lookup below is visible across threads once it has been stored.
     */
    @Volatile
    private var constructorRef: Constructor<UserVipInfo>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("UserVipInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): UserVipInfo {
        var userId: String? = null
        // This false is only a placeholder: when "isVip" is absent, mask bit 1 stays set and the
        // constructor uses its own default.
        var isVip: Boolean? = false
        // Example: input {"userId":"a"} clears only bit 0, leaving 0xfffffffe, so isVip takes its
        // default of false.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isVip = booleanAdapter.fromJson(reader)
                    if (isVip == null) {
                        throw Util.unexpectedNull("isVip", "isVip", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when both bits 0 and 1 are cleared, so the casts below cannot meet a null.
        if (mask0 == 0xfffffffc.toInt()) {
            // Every field was present, so the constructor can be called directly.
            return UserVipInfo(
                userId as String,
                isVip as Boolean
            )
        }
        // Finds the constructor taking String, boolean, the mask Int and the marker; the marker
        // argument is passed as null.
        val localConstructor: Constructor<UserVipInfo> = this.constructorRef ?:
                UserVipInfo::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        return localConstructor.newInstance(
            userId,
            isVip,
            mask0,
            null
        )
    }

    /**
     * A null value throws here, so callers must wrap the adapter with nullSafe; both keys are
     * always written, even when they hold their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: UserVipInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("isVip")
        booleanAdapter.toJson(writer, value_.isVip)
        writer.endObject()
    }
}
