/*
 * Converts Button objects to and from JSON with Moshi, using shared String and Boolean adapters
 * for the keys text, icon, displayIcon and schema. fromJson records in a bitmask which keys
 * appeared and picks a constructor from it. The constructor found by reflection is cached in
 * constructorRef after its first lookup. toJson writes all four keys in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ButtonJsonAdapter(moshi: Moshi) : JsonAdapter<Button>() {

    /**
     * selectName returns a key's position in this list (text 0, icon 1, displayIcon 2, schema 3),
     * or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "text", "icon", "displayIcon",
        "schema")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "text")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "displayIcon")

    /**
     * Holds the constructor after its first reflective lookup; concurrent first calls may each
     * look it up, and the last one stored is kept.
     */
    @Volatile
    private var constructorRef: Constructor<Button>? = null

    override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Button").append(')')
    }

    override fun fromJson(reader: JsonReader): Button {
        // Each key read clears its bit from this all-ones mask. With all four read it becomes -1
        // and not 0xF, which is -16; if only icon is missing, bit 0x2 stays set and it is -14.
        var result: Int = -1
        var text: String? = null
        var icon: String? = null
        var displayIcon: Boolean? = false
        var schema: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Just skip unknown elements.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any field throws instead of falling back to a
                    // default.
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                    result = result and 0x1.inv()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                    result = result and 0x2.inv()
                }
                2 -> {
                    displayIcon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayIcon",
                        "displayIcon", reader)
                    result = result and 0x4.inv()
                }
                3 -> {
                    schema = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schema", "schema",
                        reader)
                    result = result and 0x8.inv()
                }
            }
        }
        reader.endObject()
        if (result == -16) {
            return Button(text = text!!, icon = icon!!, displayIcon = displayIcon!!, schema = schema!!)
        } else {
            // Targets the Kotlin synthetic constructor whose trailing Int mask and marker make
            // each still-set bit use that parameter's default instead of the null passed.
            val localConstructor: Constructor<Button> = this.constructorRef ?:
            Button::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(text, icon, displayIcon, schema, result, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Button?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("displayIcon")
        booleanAdapter.toJson(writer, value_.displayIcon)
        writer.name("schema")
        stringAdapter.toJson(writer, value_.schema)
        writer.endObject()
    }
}
