/*
 * Converts ShareData to and from JSON with Moshi's streaming reader and writer. fromJson matches
 * keys against a fixed option list and reads each value through one shared string adapter. It
 * clears one mask bit per key seen, and the mask then picks either the plain constructor, when all
 * seven keys arrived, or the Kotlin default-argument constructor, looked up by reflection and
 * cached. toJson writes all seven keys in a fixed order. Unknown keys are skipped, and a JSON null
 * for a known key throws.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ShareDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ShareData>() {
    /**
     * Option index order must match the when branches in fromJson, from content at 0 through url
     * at 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "image", "longUrl",
        "shareCode", "title", "momentShareUrl", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "content")

    /**
     * Caches the reflective default-argument constructor after its first lookup; volatile so other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ShareData>? = null

    /**
     * Capacity 31 is the exact length of GeneratedJsonAdapter(ShareData).
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("ShareData").append(')')
        }

    override fun fromJson(reader: JsonReader): ShareData {
        var content: String? = null
        var image: String? = null
        var longUrl: String? = null
        var shareCode: String? = null
        var title: String? = null
        var momentShareUrl: String? = null
        var url: String? = null
        // All bits start set, meaning every field is still missing; bits 0 to 6 stand for the
        // seven keys in option order.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws rather than falling back to the default; a repeated
                    // key overwrites the earlier value.
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                            "content", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image",
                            "image", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    longUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longUrl",
                            "longUrl", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    shareCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shareCode",
                            "shareCode", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    momentShareUrl = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("momentShareUrl", "momentShareUrl", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                            "url", reader)
                    mask = mask and 0x40.inv()
                }
                -1 -> {
                    // For an unknown key both name and value are skipped, so the reader stays
                    // aligned on the next entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 has the low seven bits all cleared, so every key was present and no defaults
        // are needed.
        if (mask == 0xffffff80.toInt()) {
            return ShareData(
                content = content!!,
                image = image!!,
                longUrl = longUrl!!,
                shareCode = shareCode!!,
                title = title!!,
                momentShareUrl = momentShareUrl!!,
                url = url!!
            )
        } else {
            // Example: with only content and url present the mask is 0xffffffbe; its set bits tell
            // the synthetic constructor to use empty-string defaults for the other five, whose
            // null arguments are ignored.
            val localConstructor: Constructor<ShareData> = this.constructorRef ?:
                ShareData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter, which only sets
            // this constructor's signature apart.
            return localConstructor.newInstance(
                content,
                image,
                longUrl,
                shareCode,
                title,
                momentShareUrl,
                url,
                mask,
                null
            )
        }
    }

    /**
     * Writes every property, empty strings included, so the output always carries all seven keys.
     */
    override fun toJson(writer: JsonWriter, value_: ShareData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("longUrl")
        stringAdapter.toJson(writer, value_.longUrl)
        writer.name("shareCode")
        stringAdapter.toJson(writer, value_.shareCode)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("momentShareUrl")
        stringAdapter.toJson(writer, value_.momentShareUrl)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
