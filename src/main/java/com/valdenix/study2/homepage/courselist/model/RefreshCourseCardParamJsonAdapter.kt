/*
 * Converts RefreshCourseCardParam to and from JSON objects keyed clazzNumber and platformType.
 * fromJson requires clazzNumber and throws when it is absent or null, and it tracks in a bit mask
 * whether platformType was read. If platformType was read, the constructor is called directly;
 * otherwise the Kotlin defaults constructor is used, which supplies platformType 2. That
 * constructor is found by reflection and cached in constructorRef, and toJson always writes both
 * keys.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RefreshCourseCardParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshCourseCardParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("clazzNumber",
        "platformType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "clazzNumber")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "platformType")

    @Volatile
    private var constructorRef: Constructor<RefreshCourseCardParam>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("RefreshCourseCardParam").append(')') }

    override fun fromJson(reader: JsonReader): RefreshCourseCardParam {
        var clazzNumber: String? = null
        var platformType: Int = 0
        // Only bit 1 is ever cleared, and only for platformType. clazzNumber has no default, so
        // its presence is checked after the loop rather than through the mask.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here straight away, whereas a missing key fails
                    // only after the whole object has been read.
                    clazzNumber = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
                }
                1 -> {
                    platformType = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("platformType", "platformType", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with bit 1 cleared, meaning platformType was present. For example,
        // {"clazzNumber":"A1"} leaves the mask at -1 and takes the reflective branch, which yields
        // platformType 2.
        return if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            RefreshCourseCardParam(
                clazzNumber = clazzNumber ?: throw Util.missingProperty("clazzNumber",
                        "clazzNumber", reader),
                platformType = platformType
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RefreshCourseCardParam> = this.constructorRef ?:
                    RefreshCourseCardParam::class.java.getDeclaredConstructor(String::class.java,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments match the defaults constructor's parameters (String, int, the int
            // mask, the marker), with null passed for the marker.
            localConstructor.newInstance(
                clazzNumber ?: throw Util.missingProperty("clazzNumber", "clazzNumber",
                    reader),
                platformType,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RefreshCourseCardParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clazzNumber")
        stringAdapter.toJson(writer, value_.clazzNumber)
        writer.name("platformType")
        intAdapter.toJson(writer, value_.platformType)
        writer.endObject()
    }
}
