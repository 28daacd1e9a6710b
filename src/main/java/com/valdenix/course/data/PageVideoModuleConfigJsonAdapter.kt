/*
 * Converts PageVideoModuleConfig to and from a JSON object whose single known key is title.
 * fromJson skips any other keys and rejects a null title. When title is absent, it calls a
 * defaults constructor found by reflection so that the class default applies. toJson always writes
 * title.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PageVideoModuleConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageVideoModuleConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<PageVideoModuleConfig>? = null

    /**
     * The capacity of 43 matches the output length: 21 prefix characters, 21 in the class name and
     * one parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PageVideoModuleConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): PageVideoModuleConfig {
        var title: String? = null
        // Only bit 0 is used; reading title clears it and leaves 0xfffffffe, the value checked
        // after endObject.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // For example, an empty object {} leaves mask0 at -1, so this check fails and the
        // constructor below gets a null title with bit 0 set, which produces the default empty
        // title.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PageVideoModuleConfig(
                title!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PageVideoModuleConfig> = this.constructorRef ?:
            PageVideoModuleConfig::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Cached so that later objects without a title skip the reflective lookup.
                this.constructorRef = it
            }
            localConstructor.newInstance(
                title,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PageVideoModuleConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
