/*
 * Converts BookDetailVO to and from a JSON object holding one "bookId" string. fromJson tracks in
 * a bit mask whether bookId was seen, then builds the object directly or, if bookId was absent,
 * through Kotlin's defaults constructor, which is looked up once by reflection and cached. toJson
 * writes the same field and rejects a null value.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookDetailVOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookDetailVO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bookId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "bookId")

    @Volatile
    private var constructorRef: Constructor<BookDetailVO>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("BookDetailVO").append(')')
    }

    override fun fromJson(reader: JsonReader): BookDetailVO {
        var bookId: String? = null
        // All bits start set, and reading bookId clears bit 0, so any bit left set marks a
        // parameter that must take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    bookId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
                        "bookId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"bookId":"a1"} leaves 0xfffffffe and takes the direct path, while {} leaves -1
        // and falls through.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return BookDetailVO(
                bookId = bookId as String
            )
        }
        val localConstructor: Constructor<BookDetailVO> = this.constructorRef ?:
            BookDetailVO::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // A null bookId with bit 0 still set makes the defaults constructor use the declared
        // default, an empty string.
        return localConstructor.newInstance(
            bookId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: BookDetailVO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookId")
        stringAdapter.toJson(writer, value_.bookId)
        writer.endObject()
    }
}
