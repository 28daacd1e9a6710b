/*
 * Reads and writes Avator JSON, passing the type key to the AvatorType adapter that Moshi supplies
 * and the icon key to the String adapter. fromJson records in a bit mask which keys it found. With
 * both keys present it calls the constructor directly; otherwise a cached reflective defaults
 * constructor fills in the missing ones. toJson always writes both keys.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AvatorJsonAdapter(moshi: Moshi) : JsonAdapter<Avator>() {
    // 各json字段名
    private val options: JsonReader.Options =
      JsonReader.Options.of("type", "icon")

    private val avatorTypeAdapter: JsonAdapter<AvatorType> = moshi.adapter(AvatorType::class.java,
        emptySet(), "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "icon")

    @Volatile
    private var constructorRef: Constructor<Avator>? = null


    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Avator").append(')')
    }

    override fun fromJson(reader: JsonReader): Avator {
        var type: AvatorType? = null
        var icon: String? = null
        // Bit 0 is cleared for type and bit 1 for icon, so 0xfffffffc means both were read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for either key throws instead of using the default.
                    type = avatorTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()

        // Example: input with only icon leaves mask0 at 0xfffffffd, so bit 0 stays set, the
        // reflective path runs and type becomes Big.
        return if (mask0 == 0xfffffffc.toInt()) {
            Avator(type = type!!, icon = icon!!)
        } else {
            // The lookup runs only while the volatile field is null, and the result is cached for
            // later calls.
            val localConstructor = this.constructorRef ?: Avator::class.java.getDeclaredConstructor(
              AvatorType::class.java,
              String::class.java,
              Integer.TYPE,
              Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // The trailing null fills the constructor-marker parameter.
            localConstructor.newInstance(type, icon, mask0, null)
        }

    }

    override fun toJson(writer: JsonWriter, value: Avator?) {
        value ?: throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("type")
        avatorTypeAdapter.toJson(writer, value.type)

        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)

        writer.endObject()
    }
}
