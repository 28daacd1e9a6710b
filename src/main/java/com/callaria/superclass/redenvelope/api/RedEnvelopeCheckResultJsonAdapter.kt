/*
 * Reads and writes RedEnvelopeCheckResult JSON for Moshi. fromJson walks the object, matches keys
 * against options and skips unknown ones. A bit mask records which defaulted fields were seen. If
 * every one was present, it calls the constructor directly. Otherwise it calls the synthetic
 * defaults constructor by reflection, so Kotlin fills in the absent defaults. toJson writes the
 * single field and throws on a null value.
 */
package com.callaria.superclass.redenvelope.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RedEnvelopeCheckResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RedEnvelopeCheckResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "hasGained"
    )

    private val hasGainedAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasGained")

    @Volatile
    private var constructorRef: Constructor<RedEnvelopeCheckResult>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RedEnvelopeCheckResult").append(')')
    }

    override fun fromJson(reader: JsonReader): RedEnvelopeCheckResult {
        var hasGained: Boolean? = false
        // A set bit 0 means hasGained has not been read yet. The mask starts at -1, with every bit
        // set.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for hasGained throws rather than falling back to
                    // false.
                    hasGained = hasGainedAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasGained", "hasGained", reader
                    )
                    // Clearing bit 0 marks the field as present, turning -1 into 0xfffffffe.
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
        // With the key present, mask0 equals 0xfffffffe and the direct path runs. For an empty
        // object it stays -1.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            RedEnvelopeCheckResult(
                hasGained = hasGained as Boolean
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<RedEnvelopeCheckResult> =
                this.constructorRef ?: RedEnvelopeCheckResult::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace. With bit 0 set,
            // hasGained becomes false, whatever value is passed in that position.
            localConstructor.newInstance(
                hasGained,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RedEnvelopeCheckResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasGained")
        hasGainedAdapter.toJson(writer, value.hasGained)
        writer.endObject()
    }
}
