/*
 * Converts VideoCourseRequestParam to and from a JSON object with the keys courseId, clazzId,
 * productType, pageType and h5FirstSubjectId. fromJson accepts the keys in any order and records
 * in a bitmask which of them appeared. If all appeared it calls the primary constructor; otherwise
 * it calls a reflected synthetic constructor that fills in the Kotlin defaults. toJson always
 * writes all five keys.
 */
package com.valdenix.course.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoCourseRequestParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoCourseRequestParam>() {
    /**
     * The order here must match the when branches in fromJson: selectName returns 0 for courseId
     * through 4 for h5FirstSubjectId, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("courseId", "clazzId",
        "productType", "pageType", "h5FirstSubjectId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "courseId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "productType")

    @Volatile
    private var constructorRef: Constructor<VideoCourseRequestParam>? = null

    override fun toString(): String  = buildString(45) {
        append("GeneratedJsonAdapter(").append("VideoCourseRequestParam").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoCourseRequestParam {
        var courseId: String? = null
        var clazzId: String? = null
        var productType: Int? = 0
        var pageType: Int? = 0
        var h5FirstSubjectId: String? = null
        // Starts with every bit set, and each branch clears one bit (bit 0 for courseId up to bit
        // 4 for h5FirstSubjectId), so a bit still set marks a missing key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default,
                    // because the property is non-nullable.
                    courseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseId",
                        "courseId", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    clazzId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzId",
                        "clazzId", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    productType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productType",
                        "productType", reader)
                    mask0 = mask0 and -5
                }
                3 -> {
                    pageType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageType",
                        "pageType", reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    h5FirstSubjectId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("h5FirstSubjectId",
                        "h5FirstSubjectId", reader)
                    mask0 = mask0 and -17
                }
            }
        }
        reader.endObject()
        // -32 means the low five bits are all cleared, so every key appeared. For example, if only
        // courseId and pageType are present, the mask is -1 and -2 and -9 = -10, so the else
        // branch gives "" to clazzId, -1 to productType and "" to h5FirstSubjectId.
        if (mask0 == -32) {
            // All parameters with reflection default values are present.
            return VideoCourseRequestParam(
                courseId!!,
                clazzId!!,
                productType!!,
                pageType!!,
                h5FirstSubjectId!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor = VideoCourseRequestParam::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The mask goes in the extra int parameter, and each position whose bit is set takes
            // its default, ignoring the null or 0 placeholder passed there.
            return localConstructor!!.newInstance(
                courseId,
                clazzId,
                productType,
                pageType,
                h5FirstSubjectId,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VideoCourseRequestParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, even one holding its default, so decoding this output takes
        // the direct-constructor path.
        writer.beginObject()
        writer.name("courseId")
        stringAdapter.toJson(writer, value_.courseId)
        writer.name("clazzId")
        stringAdapter.toJson(writer, value_.clazzId)
        writer.name("productType")
        intAdapter.toJson(writer, value_.productType)
        writer.name("pageType")
        intAdapter.toJson(writer, value_.pageType)
        writer.name("h5FirstSubjectId")
        stringAdapter.toJson(writer, value_.h5FirstSubjectId)
        writer.endObject()
    }
}
