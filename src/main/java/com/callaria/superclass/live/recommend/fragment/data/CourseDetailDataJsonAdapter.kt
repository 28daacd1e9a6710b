/*
 * Reads and writes CourseDetailData as a JSON object with six keys. The Moshi instance supplies
 * the nested adapters once, at construction. fromJson matches each key by index against options
 * and clears one bit of a mask per key it finds. When every key is present, it calls the ordinary
 * constructor. Otherwise it passes the mask to a reflected constructor so that missing parameters
 * take their Kotlin defaults. toJson writes all six keys in a fixed order.
 */
package com.callaria.superclass.live.recommend.fragment.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CourseDetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<CourseDetailData>() {
    /**
     * The key order fixes the indices that selectName returns: clazzInfo is 0 and source is 5.
     * Each index clears bit 1 shl index in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("clazzInfo", "isRegister",
            "sellerId", "counselorId", "clazzUrl", "source")

    private val courseClazzInfoAdapter: JsonAdapter<CourseClazzInfo> =
            moshi.adapter(CourseClazzInfo::class.java, emptySet(), "clazzInfo")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isRegister")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "sellerId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "counselorId")

    /**
     * Caches the defaults constructor after its first lookup. Volatile makes a value stored by one
     * thread visible to others; if two threads race, both store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CourseDetailData>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CourseDetailData").append(')')
    }

    override fun fromJson(reader: JsonReader): CourseDetailData {
        var clazzInfo: CourseClazzInfo? = null
        var isRegister: Boolean? = false
        var sellerId: Int? = 0
        var counselorId: String? = null
        var clazzUrl: String? = null
        var source: String? = null

        reader.beginObject()
        // Starts with every bit set, and a set bit means that key was absent. Clearing bits 0 to 5
        // for all six keys leaves -64.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clazzInfo = courseClazzInfoAdapter.fromJson(reader)
                    // An explicit JSON null throws instead of counting as absent; only a missing
                    // key falls back to the default.
                    if (clazzInfo == null) {
                        throw Util.unexpectedNull("clazzInfo", "clazzInfo", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    isRegister = booleanAdapter.fromJson(reader)
                    if (isRegister == null) {
                        throw Util.unexpectedNull("isRegister", "isRegister", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    sellerId = intAdapter.fromJson(reader)
                    if (sellerId == null) {
                        throw Util.unexpectedNull("sellerId", "sellerId", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    counselorId = stringAdapter.fromJson(reader)
                    if (counselorId == null) {
                        throw Util.unexpectedNull("counselorId", "counselorId", reader)
                    }
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    clazzUrl = stringAdapter.fromJson(reader)
                    if (clazzUrl == null) {
                        throw Util.unexpectedNull("clazzUrl", "clazzUrl", reader)
                    }
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    source = stringAdapter.fromJson(reader)
                    if (source == null) {
                        throw Util.unexpectedNull("source", "source", reader)
                    }
                    mask0 = mask0 and 32.inv()
                }
            }
        }
        reader.endObject()
        // All six fields were present: no defaults needed
        if (mask0 == -64) {
            return CourseDetailData(
                clazzInfo!!,
                isRegister!!,
                sellerId!!,
                counselorId!!,
                clazzUrl!!,
                source!!
            )
        }
        // Reached when at least one key was missing. For example, if only source is absent, bit 5
        // stays set and mask0 is -32. The lookup matches the six property types plus the Int mask
        // and the marker type that Kotlin adds to a constructor with default arguments.
        val localConstructor: Constructor<CourseDetailData> = this.constructorRef ?:
                CourseDetailData::class.java.getDeclaredConstructor(CourseClazzInfo::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Each set bit tells Kotlin to ignore the value passed for that parameter and use its
        // default. The placeholder null, false and 0 are therefore discarded, and the trailing
        // null fills the marker slot.
        return localConstructor.newInstance(
            clazzInfo,
            isRegister,
            sellerId,
            counselorId,
            clazzUrl,
            source,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CourseDetailData?) {
        // Writing a null value requires wrapping the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, even one equal to its default, so the output always has all
        // six keys.
        writer.beginObject()
        writer.name("clazzInfo")
        courseClazzInfoAdapter.toJson(writer, value_.clazzInfo)
        writer.name("isRegister")
        booleanAdapter.toJson(writer, value_.isRegister)
        writer.name("sellerId")
        intAdapter.toJson(writer, value_.sellerId)
        writer.name("counselorId")
        stringAdapter.toJson(writer, value_.counselorId)
        writer.name("clazzUrl")
        stringAdapter.toJson(writer, value_.clazzUrl)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.endObject()
    }
}
