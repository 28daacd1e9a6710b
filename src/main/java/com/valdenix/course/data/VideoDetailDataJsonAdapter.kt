/*
 * Converts VideoDetailData to and from a JSON object with the single key productDetailFiles,
 * handing the list itself to moshi's List<VideoDetailDataUrl> adapter. fromJson records in a
 * bitmask whether the key appeared and uses that to choose between the plain constructor and the
 * reflective defaults constructor.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDetailDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoDetailData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("productDetailFiles")

    private val listOfVideoDetailDataUrlAdapter: JsonAdapter<List<VideoDetailDataUrl>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, VideoDetailDataUrl::class.java),
            emptySet(), "productDetailFiles")

    /**
     * Looked up on the first payload that lacks the key, then reused; volatile so a reference
     * stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<VideoDetailData>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoDetailData)"
    }

    override fun fromJson(reader: JsonReader): VideoDetailData {
        var productDetailFiles: List<VideoDetailDataUrl>? = null


        reader.beginObject()

        // A set bit 0 means the default is still needed; reading the key clears it, and a repeated
        // key only overwrites the earlier list.
        var _mask0 = -1
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    productDetailFiles = this.listOfVideoDetailDataUrlAdapter.fromJson(reader)
                    if (productDetailFiles == null) {
                        // An explicit JSON null fails with a JsonDataException instead of falling
                        // back to the default.
                        throw Util.unexpectedNull("productDetailFiles", "productDetailFiles", reader)
                    }
                    _mask0 = _mask0 and 1.inv()

                }
            }
        }


        reader.endObject()

        // Example: a payload with the key gives -1 and ~1 = -2 = 0xfffffffe, so the list is passed
        // directly; {} keeps -1 and takes the reflective path.
        if (_mask0 == 0xfffffffe.toInt()) {
            return VideoDetailData(

                productDetailFiles!!
            )

        } else {
            val localConstructor: Constructor<VideoDetailData> = this.constructorRef ?:
                VideoDetailData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // Bit 0 still set tells the constructor to ignore the null list and use the declared
            // default; the trailing null fills the marker parameter.
            return localConstructor.newInstance(

                productDetailFiles,


                _mask0, null)

        }

    }

    override fun toJson(writer: JsonWriter, value_: VideoDetailData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("productDetailFiles")
        this.listOfVideoDetailDataUrlAdapter.toJson(writer, value_.productDetailFiles)

        writer.endObject()

    }
}
