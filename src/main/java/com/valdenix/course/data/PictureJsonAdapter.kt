/*
 * Converts Picture to and from JSON with Moshi, using one String adapter for all three URL fields.
 * fromJson clears one mask bit per field found. It then calls the primary constructor if all three
 * appeared, or else the cached, reflectively found synthetic defaults constructor so absent fields
 * take their defaults. toJson writes every field in a fixed order and rejects a null Picture.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PictureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Picture>() {
    /**
     * Indices 0, 1 and 2 from selectName map to compressedUrl, originFileUrl and thumbnailUrl;
     * unknown names give -1 and are skipped along with their values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("compressedUrl", "originFileUrl",
        "thumbnailUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "compressedUrl")

    @Volatile
    private var constructorRef: Constructor<Picture>? = null

    /**
     * The capacity 29 equals the length of the finished text.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Picture").append(')')
    }

    override fun fromJson(reader: JsonReader): Picture {
        var compressedUrl: String? = null
        var originFileUrl: String? = null
        var thumbnailUrl: String? = null
        // Bit 0, 1 or 2 is cleared as compressedUrl, originFileUrl or thumbnailUrl is read; any
        // bit left set makes the defaults constructor use that field's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    compressedUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("compressedUrl", "compressedUrl", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    originFileUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("originFileUrl", "originFileUrl", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    thumbnailUrl = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("thumbnailUrl", "thumbnailUrl", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON with only thumbnailUrl leaves mask 0xfffffffb, so compressedUrl and
        // originFileUrl fall back to defaults through the else branch; a null value for any key
        // has already thrown above.
        if (mask == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Picture(
                compressedUrl = compressedUrl as String,
                originFileUrl = originFileUrl as String,
                thumbnailUrl = thumbnailUrl as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Picture> = this.constructorRef ?:
                Picture::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing arguments are the mask and null for the constructor's marker parameter;
            // fields still null here are replaced by their defaults because their bits are set.
            return localConstructor.newInstance(
                compressedUrl,
                originFileUrl,
                thumbnailUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Picture?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("compressedUrl")
        stringAdapter.toJson(writer, value_.compressedUrl)
        writer.name("originFileUrl")
        stringAdapter.toJson(writer, value_.originFileUrl)
        writer.name("thumbnailUrl")
        stringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.endObject()
    }
}
