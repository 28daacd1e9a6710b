/*
 * Converts an Extra to and from a JSON object whose single key "url" holds the jumpUrl string.
 * Reading collects the value, tracks which properties were seen in a bit mask, then builds Extra
 * either directly or through its defaulting constructor, found once by reflection and cached.
 * Writing always emits the "url" key.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NullableProblems")
class ExtraJsonAdapter(moshi: Moshi) : JsonAdapter<Extra>() {

    /**
     * Cached after the first lookup so reflection is not repeated; volatile makes the stored
     * constructor visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<Extra>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "jumpUrl")

    override fun toString(): String =
            buildString(27) {
                append("GeneratedJsonAdapter(").append("Extra").append(')')
            }

    override fun fromJson(reader: JsonReader): Extra {
        reader.beginObject()
        var jumpUrl: String? = null
        // Every bit starts set, meaning every parameter still needs its default; bit 0 stands for
        // jumpUrl.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
                            "url", reader)
                    // Clear the bit of a property that was read, so its default is not used.
                    mask = mask and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when "url" was read: -1 with bit 0 cleared gives 0xfffffffe, so every value
        // is known and the plain constructor is used.
        if (mask == 0xfffffffe.toInt()) {
            return Extra(
                    jumpUrl = jumpUrl!!
            )
        } else {
            // Without "url" the mask stays -1, and the synthetic constructor taking a String, an
            // int mask and a marker lets Extra fill in its default for each parameter whose bit is
            // still set.
            val localConstructor = constructorRef ?:
            Extra::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    jumpUrl, /* jumpUrl */
                    mask,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Extra?) {
        // A null Extra cannot be written here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.jumpUrl)
        writer.endObject()
    }
}
