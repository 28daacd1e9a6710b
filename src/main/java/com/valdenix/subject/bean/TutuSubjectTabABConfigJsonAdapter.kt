/*
 * Reads and writes TutuSubjectTabABConfig as a JSON object whose single key newAppHome maps to the
 * newHome property through a Moshi boolean adapter. fromJson records in a bit mask whether the key
 * arrived, then uses either the plain constructor or the reflective defaults constructor cached in
 * constructorRef. toJson always writes the key.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TutuSubjectTabABConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TutuSubjectTabABConfig>() {

    private val options: JsonReader.Options = JsonReader.Options.of("newAppHome")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
            "newHome")

    @Volatile
    private var constructorRef: Constructor<TutuSubjectTabABConfig>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("TutuSubjectTabABConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): TutuSubjectTabABConfig {
        var newHome: Boolean? = false
        // All bits are set at first; bit 0 clears when newAppHome is read, and a null value for it
        // throws instead of defaulting.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    newHome = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newHome", "newAppHome", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A mask of 0xfffffffe means the key was present, so the value read is passed directly.
        if (mask0 == 0xfffffffe.toInt()) {
            return TutuSubjectTabABConfig(
                    newHome = newHome!!
            )
        } else {
            // Reached for an object without newAppHome, such as {}: the mask stays -1 and the
            // constructor applies newHome's default of false.
            val localConstructor = constructorRef ?:
                TutuSubjectTabABConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    newHome, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TutuSubjectTabABConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newAppHome")
        booleanAdapter.toJson(writer, value_.newHome)
        writer.endObject()
    }
}
