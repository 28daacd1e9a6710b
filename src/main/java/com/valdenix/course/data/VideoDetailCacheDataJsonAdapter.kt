/*
 * Converts VideoDetailCacheData to and from JSON through Moshi. It hands the single
 * nativeDetailList property to a list adapter that Moshi resolves for List<VideoDetailPageData>.
 * fromJson clears bit 0 of a mask when the key is present and picks the plain or the
 * default-filling constructor from that mask. toJson always writes the key, even for an empty
 * list.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDetailCacheDataJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDetailCacheData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("nativeDetailList")

    private val listOfVideoDetailPageDataAdapter: JsonAdapter<List<VideoDetailPageData>> =
            moshi.adapter<List<VideoDetailPageData>>(Types.newParameterizedType(List::class.java,
            VideoDetailPageData::class.java), emptySet(), "nativeDetailList")

    @Volatile
    private var constructorRef: Constructor<VideoDetailCacheData>? = null

    override fun toString(): String = StringBuilder(42).append("GeneratedJsonAdapter(").append("VideoDetailCacheData").append(')').toString()

    override fun fromJson(reader: JsonReader): VideoDetailCacheData {
        var result0: List<VideoDetailPageData>? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                // A JSON null for the list throws instead of falling back to the empty default,
                // because only a missing key gets the default.
                result0 = listOfVideoDetailPageDataAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("nativeDetailList", "nativeDetailList", reader)
                mask = mask and 1.inv()
            }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
    }
    reader.endObject()
    // Clearing only bit 0 turns -1 into -2, so this value means nativeDetailList was present.
    if (mask == -2) {
        // All properties were present, so the primary constructor can be used.
        return VideoDetailCacheData(
                nativeDetailList = result0 as List<VideoDetailPageData>
                )
    }
    // Missing properties take their defaults through the synthetic default constructor.
    val localConstructor: Constructor<VideoDetailCacheData> = this.constructorRef
            ?: VideoDetailCacheData::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // When the key is absent, the mask stays -1 and result0 is still null. The set bit 0 then
    // makes the constructor use the empty-list default in place of that null.
    return localConstructor.newInstance(result0, mask, null)
}

override fun toJson(writer: JsonWriter, value_: VideoDetailCacheData?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nativeDetailList")
    listOfVideoDetailPageDataAdapter.toJson(writer, value_.nativeDetailList)
    writer.endObject()
}
}
