/*
 * Converts VideoDetailBottomBarData to and from JSON with Moshi. At construction the adapter gets
 * one delegate adapter per property. fromJson then matches each key against options by index,
 * decodes the value with the matching delegate and clears one bit of a mask. The mask decides
 * whether the plain constructor or the cached default-filling constructor builds the result.
 * toJson writes all four keys in a fixed order. Unknown keys are skipped, while an explicit JSON
 * null for any known key throws.
 */
package com.valdenix.course.data

import com.valdenix.cmstemplate.api.model.InformationConfigData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDetailBottomBarDataJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDetailBottomBarData>() {
    /**
     * The order of these names sets the indexes 0 to 3 that selectName returns in fromJson, so
     * reordering them would send values to the wrong delegate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
            "moduleConfig", "moduleData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "moduleCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "idx")

    private val informationConfigDataAdapter: JsonAdapter<InformationConfigData> =
            moshi.adapter<InformationConfigData>(InformationConfigData::class.java, emptySet(),
            "informationConfig")

    private val videoDetailExtBottomAdapter: JsonAdapter<VideoDetailExtBottom> =
            moshi.adapter<VideoDetailExtBottom>(VideoDetailExtBottom::class.java, emptySet(),
            "extBottomData")

    /**
     * This reflective constructor is looked up on the first decode that lacks a key and is reused
     * afterwards; volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<VideoDetailBottomBarData>? = null

    override fun toString(): String = StringBuilder(46).append("GeneratedJsonAdapter(").append("VideoDetailBottomBarData").append(')').toString()

    override fun fromJson(reader: JsonReader): VideoDetailBottomBarData {
        var result0: String? = null
        // This starts at 0, not null. When idx is absent, bit 1 stays set and the constructor uses
        // the declared default of -1 instead of this 0.
        var result1: Int? = 0
        var result2: InformationConfigData? = null
        var result3: VideoDetailExtBottom? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                result0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
                        "moduleCode", reader)
                mask = mask and 1.inv()
            }
            1 -> {
                result1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx",
                        reader)
                mask = mask and 2.inv()
            }
            2 -> {
                result2 = informationConfigDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("informationConfig", "moduleConfig", reader)
                mask = mask and 4.inv()
            }
            3 -> {
                result3 = videoDetailExtBottomAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extBottomData", "moduleData", reader)
                mask = mask and 8.inv()
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
    }
    reader.endObject()
    // Clearing the four low bits turns -1 into -16 (binary ...11110000), so only this value means
    // every key appeared.
    if (mask == -16) {
        // All properties were present, so the primary constructor can be used.
        return VideoDetailBottomBarData(
                moduleCode = result0 as String,
                idx = result1 as Int,
                informationConfig = result2 as InformationConfigData,
                extBottomData = result3 as VideoDetailExtBottom
                )
    }
    // Missing properties take their defaults through the synthetic default constructor.
    val localConstructor: Constructor<VideoDetailBottomBarData> = this.constructorRef
            ?: VideoDetailBottomBarData::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, InformationConfigData::class.java,
            VideoDetailExtBottom::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask tells the synthetic constructor which arguments to replace with defaults. For
    // example, JSON with only moduleCode and idx gives mask -4, so the set bits 2 and 3 make
    // informationConfig and extBottomData take their defaults. The trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(result0, result1, result2, result3, mask, null)
}

override fun toJson(writer: JsonWriter, value_: VideoDetailBottomBarData?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value_.moduleCode)
    writer.name("idx")
    intAdapter.toJson(writer, value_.idx)
    writer.name("moduleConfig")
    informationConfigDataAdapter.toJson(writer, value_.informationConfig)
    writer.name("moduleData")
    videoDetailExtBottomAdapter.toJson(writer, value_.extBottomData)
    writer.endObject()
}
}
