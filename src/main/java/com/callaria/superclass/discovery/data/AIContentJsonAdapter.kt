/*
 * Moshi JsonAdapter that reads and writes AIContent. It maps the content property to the JSON key
 * contentDTO and passes the nested object to the ContentDTO adapter from the same Moshi instance.
 * While reading, it records in a bitmask which keys were present. If every key was seen, it calls
 * the plain constructor. Otherwise it calls the synthetic defaults constructor, which it finds
 * once by reflection and then caches.
 */
package com.callaria.superclass.discovery.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AIContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AIContent>() {
    /**
     * Index 0 stands for contentDTO, and any other key makes selectName return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentDTO")

    private val contentDTOAdapter: JsonAdapter<ContentDTO> = moshi.adapter<ContentDTO>(ContentDTO::class.java, emptySet(), "content")

    @Volatile
    private var constructorRef: Constructor<AIContent>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AIContent").append(')')
    }

    override fun fromJson(reader: JsonReader): AIContent {
        var contentDTO: ContentDTO? = null
        // A cleared bit 0 means contentDTO was read. For example, the JSON {} leaves mask0 at -1,
        // so the defaults constructor fills content with ContentDTO().
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for contentDTO throws here instead of falling back to the
                    // default.
                    contentDTO = contentDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "contentDTO", reader)
                    // $mask = $mask and (1 shl 0).inv()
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
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            AIContent(
                content = contentDTO as ContentDTO
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                AIContent::class.java.getDeclaredConstructor(ContentDTO::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                contentDTO,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AIContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentDTO")
        contentDTOAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
