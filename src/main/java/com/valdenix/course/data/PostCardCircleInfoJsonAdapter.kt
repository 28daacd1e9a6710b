/*
 * Converts PostCardCircleInfo to and from a JSON object with Moshi. fromJson reads each known key
 * through one shared String adapter and records in a bitmask which fields arrived. If all four
 * arrived it calls the plain constructor; otherwise it calls the Kotlin default-arguments
 * constructor, which is looked up by reflection once and then cached. toJson always writes all
 * four fields in a fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PostCardCircleInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PostCardCircleInfo>() {
    /**
     * This order sets the indices that selectName returns below, from 0 for circleName through 3
     * for circleJumpUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("circleName",
            "circleNumber", "circleIcon", "circleJumpUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "circleName")

    @Volatile
    private var constructorRef: Constructor<PostCardCircleInfo>? = null

    /**
     * Capacity 40 is the exact length of the result: 21 characters of prefix, 18 for the class
     * name and one closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("PostCardCircleInfo").append(')') }

    override fun fromJson(reader: JsonReader): PostCardCircleInfo {
        var circleName: String? = null
        var circleNumber: String? = null
        var circleIcon: String? = null
        var circleJumpUrl: String? = null
        // Every bit starts set, and reading a field clears its own bit, so any bit still set at
        // the end marks a field that must take its declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws rather than falling back to the default, while a
                    // repeated key simply overwrites the earlier value.
                    circleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("circleName",
                            "circleName", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    circleNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("circleNumber",
                            "circleNumber", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    circleIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("circleIcon",
                            "circleIcon", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    circleJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("circleJumpUrl",
                            "circleJumpUrl", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means exactly the low four bits were cleared, so every field was read and none of
        // the non-null assertions below can fail.
        if (mask0 == -16) {
            return PostCardCircleInfo(
                circleName = circleName!!,
                circleNumber = circleNumber!!,
                circleIcon = circleIcon!!,
                circleJumpUrl = circleJumpUrl!!
            )
        } else {
            val localConstructor: Constructor<PostCardCircleInfo> = this.constructorRef ?:
                    PostCardCircleInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: if only circleName and circleIcon are present, mask0 ends as -6, so bits 2
            // and 8 stay set and those two fields take empty-string defaults; the trailing null
            // fills the marker parameter.
            return localConstructor.newInstance(circleName, circleNumber, circleIcon, circleJumpUrl, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PostCardCircleInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("circleName")
        stringAdapter.toJson(writer, value_.circleName)
        writer.name("circleNumber")
        stringAdapter.toJson(writer, value_.circleNumber)
        writer.name("circleIcon")
        stringAdapter.toJson(writer, value_.circleIcon)
        writer.name("circleJumpUrl")
        stringAdapter.toJson(writer, value_.circleJumpUrl)
        writer.endObject()
    }
}
