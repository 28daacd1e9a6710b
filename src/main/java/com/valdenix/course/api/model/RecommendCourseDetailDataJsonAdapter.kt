/*
 * Reads and writes RecommendCourseDetailData as a JSON object keyed name, desc and cover, using
 * one String adapter for all three. fromJson reads each known key into a local and clears a bit in
 * a mask for it. Once the object ends, it calls the plain constructor if all keys arrived, or else
 * the Kotlin defaults constructor, which it finds by reflection and caches in constructorRef.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendCourseDetailDataJsonAdapter(moshi: Moshi): JsonAdapter<RecommendCourseDetailData>() {
    /**
     * selectName returns the position in this list, so 0, 1 and 2 in the when below mean name,
     * desc and cover.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "desc",
        "cover")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    @Volatile
    private var constructorRef: Constructor<RecommendCourseDetailData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "RecommendCourseDetailData" +
            ')'

    override fun fromJson(reader: JsonReader): RecommendCourseDetailData {
        val result: RecommendCourseDetailData
        reader.beginObject()
        var name: String? = null
        var desc: String? = null
        var cover: String? = null
        // Bits 0, 1 and 2 start set and are cleared as name, desc and cover are read, so any set
        // bit marks an absent key.
        var mask = -1
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values, and a repeated known key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("desc",
                        "desc", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    cover = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cover",
                        "cover", reader)
                    mask = mask and 4.inv()
                }

            }
        }
        reader.endObject()
        // -1 with its low three bits cleared is -8, so all three keys were present.
        if (mask == -8) {
            result = RecommendCourseDetailData(
                name!!,
                desc!!,
                cover!!,
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            RecommendCourseDetailData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Set bits make the constructor use defaults. If only name was read, the mask is -2,
            // so desc and cover become empty strings and the nulls passed for them are ignored.
            result = localConstructor.newInstance(name, desc, cover, mask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: RecommendCourseDetailData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("desc")
        stringAdapter.toJson(writer, value.desc)
        writer.name("cover")
        stringAdapter.toJson(writer, value.cover)
        writer.endObject()
    }
}
