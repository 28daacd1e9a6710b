/*
 * Moshi adapter for CardContent that reads and writes a JSON object with a single content key.
 * fromJson records in a one-bit mask whether content appeared. If it did, the primary constructor
 * is used. Otherwise the Kotlin default-argument constructor, looked up once by reflection and
 * kept in constructorRef, fills content with its declared default.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardContentJsonAdapter(moshi: Moshi) : JsonAdapter<CardContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "content"
    )

    private val contentAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    @Volatile
    private var constructorRef: Constructor<CardContent>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CardContent").append(')')
    }

    override fun fromJson(reader: JsonReader): CardContent {
        var content: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = contentAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("content", "content", reader)
                    // Clears bit 1. A JSON null for content throws instead of using the default.
                    mask0 = mask0 and (1.inv())
                }
                -1 -> {
                    // Any other key is skipped, so extra fields never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 1 cleared, meaning content was read. An object such as {} leaves mask0
        // at -1 and takes the reflective path.
        if (mask0 == -2) {
            return CardContent(
                content = content!!
            )
        } else {
            val localConstructor = this.constructorRef ?: CardContent::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    content,
                    mask0,
                    null
            )
        }
    }

    /**
     * Always writes the content key. A null CardContent throws, so nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CardContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
