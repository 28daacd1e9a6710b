/*
 * Converts LiveFlagConfigData to and from a JSON object with the keys type, name, description,
 * target and url. fromJson reads keys in any order, skips unknown ones and throws on any null
 * value. It clears one mask bit per key found, from 1 to 0x10, in the order of options. A complete
 * object goes straight to the primary constructor. Any missing key routes through a reflective
 * constructor, fetched once and cached in constructorRef, which receives the mask so the omitted
 * properties take the data class defaults. toJson writes all five keys of a non-null value.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * JsonAdapter for [LiveFlagConfigData].
 * ```
 */
class LiveFlagConfigDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<LiveFlagConfigData>() {
    /**
     * selectName returns the index into this list, and that index must match the numbered branches
     * and their mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "description",
            "target", "url")

    /**
     * One adapter per value type is shared: intAdapter serves type and target, and stringAdapter
     * serves name, description and url.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    @Volatile
    private var constructorRef: Constructor<LiveFlagConfigData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "LiveFlagConfigData" + ")"
    }

    override fun fromJson(reader: JsonReader): LiveFlagConfigData {
        // type and target start at 0 so the reflective call never passes null for an Int
        // parameter. Their declared default of -1 comes from the data class when the mask bit
        // stays set.
        var type: Int? = 0
        var name: String? = null
        var description: String? = null
        var target: Int? = 0
        var url: String? = null
        var localMask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val temp = intAdapter.fromJson(reader)
                    if (temp == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    } else type = temp
                    localMask = localMask and 1.inv()
                }
                1 -> {
                    val temp = stringAdapter.fromJson(reader)
                    if (temp == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    } else name = temp
                    localMask = localMask and 2.inv()
                }
                2 -> {
                    val temp = stringAdapter.fromJson(reader)
                    if (temp == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    } else description = temp
                    localMask = localMask and 4.inv()
                }
                3 -> {
                    val temp = intAdapter.fromJson(reader)
                    if (temp == null) {
                        throw Util.unexpectedNull("target", "target", reader)
                    } else target = temp
                    localMask = localMask and 8.inv()
                }
                4 -> {
                    val temp = stringAdapter.fromJson(reader)
                    if (temp == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    } else url = temp
                    localMask = localMask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its low five bits cleared, which happens only when all five keys were
        // read. For example, an object with just type and url leaves -1 & ~1 & ~0x10 = -18, so
        // name and description become empty strings and target becomes -1.
        return if (localMask == -32) {
            LiveFlagConfigData(
                    type = type as Int,
                    name = name as String,
                    description = description as String,
                    target = target as Int,
                    url = url as String
            )
        } else {
            val localConstructor: Constructor<LiveFlagConfigData> =
                    this.constructorRef ?: LiveFlagConfigData::class.java.getDeclaredConstructor(
                        Int::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.java, String::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that follows the mask.
            localConstructor.newInstance(type, name, description, target, url, localMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LiveFlagConfigData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("target")
        intAdapter.toJson(writer, value_.target)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
