/*
 * Reads and writes CourseSource as a JSON object with the keys detail and signup, using one shared
 * String adapter. fromJson clears bit 0x1 or 0x2 of a mask as each key arrives. It then calls the
 * constructor directly when both keys were present, or the cached defaults constructor when either
 * was absent. toJson always writes both keys.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class CourseSourceJsonAdapter(moshi: Moshi) : JsonAdapter<CourseSource>() {
    private val options: JsonReader.Options = JsonReader.Options.of("detail", "signup")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "detail")

    /**
     * Holds the defaults constructor after the first lookup, so later partial objects skip the
     * reflective search.
     */
    @Volatile
    private var constructorRef: Constructor<CourseSource>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CourseSource").append(')') }

    override fun fromJson(reader: JsonReader): CourseSource {
        reader.beginObject()
        var mask0 = -1
        var detail: String? = null
        var signup: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    detail = this.stringAdapter.fromJson(reader)
                    // An explicit null for either key is an error; only an absent key yields the
                    // empty-string default.
                    if (detail == null) {
                        throw Util.unexpectedNull("detail", "detail", reader)
                    }
                    mask0 = mask0 and (0x00000001).inv()
                }
                1 -> {
                    signup = this.stringAdapter.fromJson(reader)
                    if (signup == null) {
                        throw Util.unexpectedNull("signup", "signup", reader)
                    }
                    mask0 = mask0 and (0x00000002).inv()
                }
                else -> continue
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0x1 and 0x2 cleared. For {"detail":"x"}, only bit 0x1 is cleared, so
        // mask0 is -2 and the reflective branch runs, leaving signup at its empty-string default.
        if (mask0 == (-4).toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CourseSource(
                detail = detail!!,
                signup = signup!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CourseSource> = this.constructorRef ?:
            CourseSource::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A missing field is passed as null here, and the constructor ignores it because its
            // bit in mask0 is set; the last null fills the marker parameter.
            return localConstructor.newInstance(
                detail,
                signup,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CourseSource?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("detail")
        this.stringAdapter.toJson(writer, value_.detail)
        writer.name("signup")
        this.stringAdapter.toJson(writer, value_.signup)
        writer.endObject()
    }
}
