/*
 * Converts BookConfigButton to and from JSON with Moshi. fromJson matches each key against a fixed
 * name table, reads the value with a shared enum or string adapter, and records which of the ten
 * properties appeared in a bit mask. When all ten appear, the primary constructor is called
 * directly. Otherwise the mask is handed to a reflectively found defaults constructor, so absent
 * keys take the data class defaults. toJson always writes all ten keys, in the same order as the
 * name table.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Auto generated class adapter
 */

class BookConfigButtonJsonAdapter(moshi: Moshi) : JsonAdapter<BookConfigButton>() {
    /**
     * The position of each name is the index selectName returns, so the order must match the
     * branches in fromJson and the bit assigned in each.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "icon", "buttonIcon", "text", "textColor", "subText", "subTextColor", "jumpUrl",
        "bgColor1", "bgColor2"
    )

    private val typeAdapter: JsonAdapter<BookScanType> = moshi.adapter(
        BookScanType::class.java,
        emptySet(), "type"
    )

    /**
     * One adapter serves all nine string properties; the trailing name only affects error
     * reporting.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "icon"
    )

    /**
     * Caches the defaults constructor after the first lookup. Concurrent first calls may each look
     * it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<BookConfigButton>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "BookConfigButton" + ")"
    }

    override fun fromJson(reader: JsonReader): BookConfigButton {
        var type: BookScanType? = null
        var icon: String? = null
        var newIcon: String? = null
        var text: String? = null
        var textColor: String? = null
        var subText: String? = null
        var subTextColor: String? = null
        var jumpUrl: String? = null
        var bgColor1: String? = null
        var bgColor2: String? = null
        // Starts with every bit set. Bit n (0 to 9) is cleared when the key at options index n is
        // read, so a set bit marks a property the JSON left out.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any key not in options, which is then skipped with its value rather
            // than rejected.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a key fails the whole parse instead of falling
                    // back to the default; this holds for every field.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type", "type",
                        reader
                    )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "icon", "icon",
                        reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    newIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "newIcon", "buttonIcon",
                        reader
                    )
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "text", "text",
                        reader
                    )
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "textColor", "textColor",
                        reader
                    )
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    subText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subText", "subText",
                        reader
                    )
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    subTextColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subTextColor", "subTextColor",
                        reader
                    )
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "jumpUrl", "jumpUrl",
                        reader
                    )
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    bgColor1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bgColor1", "bgColor1",
                        reader
                    )
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    bgColor2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bgColor2", "bgColor2",
                        reader
                    )
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when the low ten bits are all cleared, meaning every key was present.
        // Example: JSON with only "type" and "text" leaves mask0 = -1 with bits 0x1 and 0x8
        // cleared, giving 0xFFFFFFF6, so the else branch runs.
        if (mask0 == 0xfffffc00.toInt()) {
            return BookConfigButton(
                type = type!!,
                icon = icon!!,
                newIcon = newIcon!!,
                text = text!!,
                textColor = textColor!!,
                subText = subText!!,
                subTextColor = subTextColor!!,
                jumpUrl = jumpUrl!!,
                bgColor1 = bgColor1!!,
                bgColor2 = bgColor2!!
            )
        } else {
            // Looks up the constructor that takes the ten properties, an int mask and a marker
            // argument. The mask tells it which parameters to replace with their declared
            // defaults.
            val localConstructor: Constructor<BookConfigButton> = this.constructorRef ?: BookConfigButton::class.java.getDeclaredConstructor(
                BookScanType::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Unread properties are passed as null. The set bits in mask0 make the constructor use
            // the default for each of them instead. In the example above, icon and the other
            // missing strings become empty strings.
            return localConstructor.newInstance(
                type,
                icon,
                newIcon,
                text,
                textColor,
                subText,
                subTextColor,
                jumpUrl,
                bgColor1,
                bgColor2,
                mask0,
                null
            )
        }
    }

    /**
     * Writes a non-null value as a JSON object containing all ten keys, including empty strings,
     * so a round trip never relies on defaults.
     */
    override fun toJson(writer: JsonWriter, value: BookConfigButton?) {
        if (value == null) {
            // A null value is refused here. Callers that need to write null must use the nullSafe
            // wrapper, as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        // The JSON key buttonIcon carries the newIcon property, matching the Json annotation and
        // options index 2.
        writer.name("buttonIcon")
        stringAdapter.toJson(writer, value.newIcon)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("textColor")
        stringAdapter.toJson(writer, value.textColor)
        writer.name("subText")
        stringAdapter.toJson(writer, value.subText)
        writer.name("subTextColor")
        stringAdapter.toJson(writer, value.subTextColor)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value.jumpUrl)
        writer.name("bgColor1")
        stringAdapter.toJson(writer, value.bgColor1)
        writer.name("bgColor2")
        stringAdapter.toJson(writer, value.bgColor2)
        writer.endObject()
    }
}
