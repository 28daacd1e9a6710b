/*
 * Converts VideoDetailCacheParam to and from a JSON object whose single key courseInfoParamList
 * holds the videoParamList property. The list and its elements are converted by the list adapter
 * that Moshi supplies. fromJson uses one mask bit to record whether the key appeared and chooses
 * between the direct constructor and the reflected defaults constructor. toJson always writes the
 * key.
 */
package com.valdenix.course.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDetailCacheParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoDetailCacheParam>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("courseInfoParamList")

    /**
     * Built from the parameterized type List<VideoDetailPageParam>, so each element is converted
     * by the adapter Moshi resolves for VideoDetailPageParam.
     */
    private val listOfVideoDetailPageParamAdapter: JsonAdapter<List<VideoDetailPageParam>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            VideoDetailPageParam::class.java), emptySet(), "videoParamList")

    @Volatile
    private var constructorRef: Constructor<VideoDetailCacheParam>? = null

    /**
     * Capacity 43 matches the built text: a 21-character prefix, the 21-character class name and
     * the closing parenthesis.
     */
    override fun toString(): String  = buildString(43) {
        append("GeneratedJsonAdapter(").append("VideoDetailCacheParam").append(')')
    }

    override fun fromJson(reader: JsonReader): VideoDetailCacheParam {
        var videoParamList: List<VideoDetailPageParam>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for the list throws, naming both the property and its JSON key,
                    // instead of producing an empty list.
                    videoParamList = listOfVideoDetailPageParamAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("videoParamList", "courseInfoParamList", reader)
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        // If the key is present, bit 0 is cleared, giving -1 and -2 = -2. If it is absent, the
        // mask stays -1 and the defaults constructor sets videoParamList to emptyList().
        if (mask0 == -2) {
            // All parameters with reflection default values are present.
            return VideoDetailCacheParam(
                videoParamList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                localConstructor = VideoDetailCacheParam::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            return localConstructor!!.newInstance(
                videoParamList,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VideoDetailCacheParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("courseInfoParamList")
        listOfVideoDetailPageParamAdapter.toJson(writer, value_.videoParamList)
        writer.endObject()
    }
}
