/*
 * Moshi adapter that converts RegisterInfo to and from a JSON object with the single key
 * isRegister. fromJson records in a bitmask whether the key was present. It then calls the plain
 * constructor, or reflectively calls the Kotlin defaults constructor, which is cached in
 * constructorRef. toJson writes the one field and rejects a null value.
 */
package com.callaria.superclass.live.recommend.fragment.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegisterInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RegisterInfo>() {

    /**
     * selectName returns index 0 for isRegister and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isRegister")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isRegister"
    )

    /**
     * Volatile makes a constructor looked up on one thread visible to others; concurrent first
     * calls may each look it up and store the same result.
     */
    @Volatile
    private var constructorRef: Constructor<RegisterInfo>? = null

    override fun toString(): String =
        StringBuilder(34).append("GeneratedJsonAdapter(").append("RegisterInfo").append(')').toString()

    override fun fromJson(reader: JsonReader): RegisterInfo {
        var isRegister: Boolean? = false
        // All bits set means every property still uses its default; bit 0 is cleared once
        // isRegister is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, and a
                    // repeated key keeps the last value.
                    isRegister = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isRegister", "isRegister", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When isRegister was present, mask0 is -1 and the inverse of 1, which gives -2, so the
        // ordinary constructor is used.
        return if (mask0 == -2) {
            RegisterInfo(
                isRegister!!
            )
        } else {
            // Reflective constructor call due to presence of optional or defaulted properties.
            val localConstructor: Constructor<RegisterInfo> = this.constructorRef
                ?: RegisterInfo::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // mask0 of -1 tells the defaults constructor to ignore the passed false and apply the
            // default; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                isRegister,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RegisterInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isRegister")
        booleanAdapter.toJson(writer, value_.isRegister)
        writer.endObject()
    }
}
