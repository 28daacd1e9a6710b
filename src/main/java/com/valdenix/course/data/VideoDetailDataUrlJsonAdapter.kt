/*
 * Converts VideoDetailDataUrl to and from a JSON object whose only recognised key is url,
 * delegating the value to moshi's String adapter. Other keys are skipped, an explicit null url
 * throws, and a missing url becomes the class default of an empty string.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDetailDataUrlJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoDetailDataUrl>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    /**
     * Filled on the first object without url and reused afterwards; volatile for visibility across
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<VideoDetailDataUrl>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(VideoDetailDataUrl)"
    }

    override fun fromJson(reader: JsonReader): VideoDetailDataUrl {
        var url: String? = null


        reader.beginObject()

        // All bits set at start; reading url clears bit 0, so a later duplicate url just replaces
        // the value.
        var _mask0 = -1
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    url = this.stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    _mask0 = _mask0 and 1.inv()

                }
            }
        }


        reader.endObject()

        // Example: {"url":"a"} leaves -2, matching 0xfffffffe, so url is passed straight in;
        // {"id":1} leaves -1 and goes through the reflective constructor.
        if (_mask0 == 0xfffffffe.toInt()) {
            return VideoDetailDataUrl(

                url!!
            )

        } else {
            val localConstructor: Constructor<VideoDetailDataUrl> = this.constructorRef ?:
                VideoDetailDataUrl::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The mask keeps bit 0 set, so the null url is ignored and the default applies; the
            // final null fills the marker parameter.
            return localConstructor.newInstance(

                url,


                _mask0, null)

        }

    }

    override fun toJson(writer: JsonWriter, value_: VideoDetailDataUrl?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("url")
        this.stringAdapter.toJson(writer, value_.url)

        writer.endObject()

    }
}
