/*
 * Reads and writes CircleInfo as a JSON object with seven keys, using one Int adapter for circleId
 * and one shared String adapter for the six text fields. fromJson matches each key to its index in
 * options, keeps the value in a local and clears that key's bit in mask0. If all seven keys
 * arrived, it calls the plain constructor. Otherwise it passes the mask to the default-argument
 * constructor, which is found by reflection once and cached, so the missing keys take CircleInfo's
 * defaults. toJson writes every field in the same key order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CircleInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CircleInfo>() {

    /**
     * The order here fixes the index selectName returns and so the mask bit each key clears:
     * circleId is bit 0 and jumpUrl is bit 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("circleId", "circleName", "circleNumber", "icon", "title", "bgColor", "jumpUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "circleId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "circleName")

    /**
     * Concurrent first reads may each look the constructor up, but each lookup yields the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<CircleInfo>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("CircleInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): CircleInfo {
        // circleId starts at 0 only because an Int cannot be null. If the key is absent, its mask
        // bit stays set and the constructor's default is used instead.
        var circleId = 0
        var circleName: String? = null
        var circleNumber: String? = null
        var icon: String? = null
        var title: String? = null
        var bgColor: String? = null
        var jumpUrl: String? = null
        // Bit n set means the key at index n in options was not read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any field throws instead of falling back to the default.
                    circleId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("circleId", "circleId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    circleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("circleName", "circleName", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    circleNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("circleNumber", "circleNumber", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    bgColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgColor", "bgColor", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All seven low bits cleared turns -1 into 0xffffff80. For example, a body with only
        // circleId and title clears bits 0 and 4, giving 0xffffffee, so the reflective path runs.
        if (mask0 == 0xffffff80.toInt()) {
            return CircleInfo(circleId, circleName!!, circleNumber!!, icon!!, title!!, bgColor!!, jumpUrl!!)
        } else {
            // The extra Int is the mask and the marker type matches Kotlin's synthetic
            // constructor. The nulls passed for unread strings are replaced by defaults because
            // their bits are still set.
            val localConstructor: Constructor<CircleInfo> = this.constructorRef ?:
                CircleInfo::class.java.getDeclaredConstructor(Int::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                circleId, circleName, circleNumber, icon, title, bgColor, jumpUrl, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CircleInfo?) {
        // Null is rejected here, so nullable output needs a nullSafe() wrapper around this
        // adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("circleId")
        intAdapter.toJson(writer, value_.circleId)
        writer.name("circleName")
        stringAdapter.toJson(writer, value_.circleName)
        writer.name("circleNumber")
        stringAdapter.toJson(writer, value_.circleNumber)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("bgColor")
        stringAdapter.toJson(writer, value_.bgColor)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.endObject()
    }
}
