/*
 * Converts between JSON objects and ClazzListModule values with Moshi's streaming reader and
 * writer. fromJson reads the six known keys in any order through the delegate adapters held in
 * fields and records which keys were seen in a bit mask. If every key was seen, it calls the
 * primary constructor directly. Otherwise it calls a reflected constructor that takes the mask, so
 * Kotlin fills the missing parameters with their defaults; that constructor is looked up once and
 * cached in constructorRef. toJson writes the same six keys back in a fixed order.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class ClazzListModuleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClazzListModule>() {
    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * branches of the when in fromJson: moduleTitle is 0 and popupTitle is 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleTitle",
        "moduleType", "moduleStyle", "moduleCardList", "modulePageVO", "popupTitle")

    /**
     * Shared by moduleTitle and popupTitle, which are both read and written as non-null strings.
     */
    private val titleAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "title")

    /**
     * Shared by moduleType and moduleStyle.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "type")

    private val cardListAdapter: JsonAdapter<List<ClazzCardItem>> =
        moshi.adapter<List<ClazzCardItem>>(Types.newParameterizedType(List::class.java,
            ClazzCardItem::class.java), emptySet(), "cardList")

    private val modulePagerAdapter: JsonAdapter<ModulePager> =
        moshi.adapter<ModulePager>(ModulePager::class.java, emptySet(), "modulePageVO")

    @Volatile
    private var constructorRef: Constructor<ClazzListModule>? = null

    /**
     * The capacity of 37 is the exact length of the resulting text: 21 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ClazzListModule").append(')') }

    override fun fromJson(reader: JsonReader): ClazzListModule {
        var title: String? = null
        // The ints start at 0 rather than null so that, when a key is absent, a placeholder can
        // still fill the primitive int slot of the mask constructor, where the set bit makes
        // Kotlin use the default instead.
        var type: Int? = 0
        var style: Int? = 0
        var cardList: List<ClazzCardItem>? = null
        var modulePageVO: ModulePager? = null
        var popupTitle: String? = null
        // All bits start set, and each key that is read clears its own bit: moduleTitle 1,
        // moduleType 2, moduleStyle 4, moduleCardList 8, modulePageVO 0x10, popupTitle 0x20. A
        // repeated key keeps its later value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key that is not in options is dropped along with its whole value, nested
                    // content included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = titleAdapter.fromJson(reader)
                    if (title == null) {
                        // An explicit JSON null is rejected rather than replaced by a default, and
                        // the error names both the Kotlin property and the JSON key.
                        throw Util.unexpectedNull("title", "moduleTitle", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "moduleType", reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    style = intAdapter.fromJson(reader)
                    if (style == null) {
                        throw Util.unexpectedNull("style", "moduleStyle", reader)
                    }
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    cardList = cardListAdapter.fromJson(reader)
                    if (cardList == null) {
                        throw Util.unexpectedNull("cardList", "moduleCardList", reader)
                    }
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    modulePageVO = modulePagerAdapter.fromJson(reader)
                    if (modulePageVO == null) {
                        throw Util.unexpectedNull("modulePageVO", "modulePageVO", reader)
                    }
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    popupTitle = titleAdapter.fromJson(reader)
                    if (popupTitle == null) {
                        throw Util.unexpectedNull("popupTitle", "popupTitle", reader)
                    }
                    mask0 = mask0 and (0x20.inv())
                }
            }
        }
        reader.endObject()
        // This holds only when all six low bits were cleared (-1 minus 0x3F is 0xFFFFFFC0), so
        // every key was present and the casts below cannot fail.
        if (mask0 == 0xFFFFFFC0.toInt()) {
            return ClazzListModule(
                title = title as String,
                type = type!!,
                style = style!!,
                cardList = cardList as List<ClazzCardItem>,
                modulePageVO = modulePageVO as ModulePager,
                popupTitle = popupTitle as String
            )
        } else {
            // Here some key was missing. For example, without popupTitle mask0 is 0xFFFFFFE0 with
            // bit 0x20 still set, and this constructor fills popupTitle from its declared default.
            val localConstructor = this.constructorRef ?:
            ClazzListModule::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, List::class.java, ModulePager::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
            // The arguments follow the parameter types above, with mask0 in the trailing int slot
            // and null in the marker slot.
            return localConstructor.newInstance(
                title,
                type,
                style,
                cardList,
                modulePageVO,
                popupTitle,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ClazzListModule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                "values.")
        }
        // Every property is written, defaults included, using the same key order that options uses
        // for reading.
        writer.beginObject()
        writer.name("moduleTitle")
        titleAdapter.toJson(writer, value_.title)
        writer.name("moduleType")
        intAdapter.toJson(writer, value_.type)
        writer.name("moduleStyle")
        intAdapter.toJson(writer, value_.style)
        writer.name("moduleCardList")
        cardListAdapter.toJson(writer, value_.cardList)
        writer.name("modulePageVO")
        modulePagerAdapter.toJson(writer, value_.modulePageVO)
        writer.name("popupTitle")
        titleAdapter.toJson(writer, value_.popupTitle)
        writer.endObject()
    }
}
