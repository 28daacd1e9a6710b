/*
 * Reads and writes CardData as a JSON object with five keys, passing each value to an adapter for
 * its type that the Moshi instance supplies at construction. fromJson walks the object once,
 * stores each known value and clears one bit of a mask per key. It then builds CardData directly
 * when all five keys were seen, or otherwise through a reflected constructor that takes the mask.
 * toJson writes the five keys back in a fixed order. The reflected constructor is looked up on
 * first need and kept in a field that every call shares.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CardDataJsonAdapter(moshi: Moshi) : JsonAdapter<CardData>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order; the JSON key moreJumpUrl feeds the property
     * courseListMoreJumpUrl.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("momentVO",
            "teenagerCheckVO", "productVO", "moreJumpUrl", "courseList")

    private val momentVOAdapter: JsonAdapter<MomentVO> = moshi.adapter(MomentVO::class.java,
            emptySet(), "momentVO")

    private val teenagerCheckVOAdapter: JsonAdapter<TeenagerCheckVO> =
            moshi.adapter(TeenagerCheckVO::class.java, emptySet(), "teenagerCheckVO")

    private val productVOAdapter: JsonAdapter<ProductVO> = moshi.adapter(ProductVO::class.java,
            emptySet(), "productVO")

    private val courseListMoreJumpUrlAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "courseListMoreJumpUrl")

    private val courseListAdapter: JsonAdapter<List<CourseData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CourseData::class.java),
            emptySet(), "courseList")

    /**
     * Kept after the first lookup so later incomplete objects skip the reflection search; volatile
     * so that a reference written by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<CardData>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("CardData").append(')') }

    override fun fromJson(reader: JsonReader): CardData {
        // A bit still set marks a property missing from the JSON
        var mask = -1
        var momentVO: MomentVO? = null
        var teenagerCheckVO: TeenagerCheckVO? = null
        var productVO: ProductVO? = null
        var courseListMoreJumpUrl: String? = null
        var courseList: List<CourseData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws instead of being stored, and a repeated key
                    // just overwrites the earlier value.
                    momentVO = momentVOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentVO", "momentVO", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    teenagerCheckVO = teenagerCheckVOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teenagerCheckVO", "teenagerCheckVO", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    productVO = productVOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productVO", "productVO", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    courseListMoreJumpUrl = courseListMoreJumpUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseListMoreJumpUrl", "moreJumpUrl", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    courseList = courseListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseList", "courseList", reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, which leaves the reader
                    // at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each key clears one of bits 0 to 4, and -1 with all five cleared is -32, so this holds
        // only when every key appeared; with only momentVO and productVO present the mask is -6
        // and the reflected path runs instead.
        if (mask == -32) {
            return CardData(momentVO!!, teenagerCheckVO!!, productVO!!, courseListMoreJumpUrl!!,
                    courseList!!)
        }
        // Missing properties take their defaults through the synthetic constructor
        val constructor: Constructor<CardData> = this.constructorRef
                ?: CardData::class.java.getDeclaredConstructor(MomentVO::class.java,
                        TeenagerCheckVO::class.java, ProductVO::class.java, String::class.java,
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the constructor which arguments, still null here, take their defaults,
        // and the trailing null fills the marker parameter.
        return constructor.newInstance(momentVO, teenagerCheckVO, productVO,
                courseListMoreJumpUrl, courseList, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: CardData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("momentVO")
        momentVOAdapter.toJson(writer, value_.momentVO)
        writer.name("teenagerCheckVO")
        teenagerCheckVOAdapter.toJson(writer, value_.teenagerCheckVO)
        writer.name("productVO")
        productVOAdapter.toJson(writer, value_.productVO)
        writer.name("moreJumpUrl")
        courseListMoreJumpUrlAdapter.toJson(writer, value_.courseListMoreJumpUrl)
        writer.name("courseList")
        courseListAdapter.toJson(writer, value_.courseList)
        writer.endObject()
    }
}
