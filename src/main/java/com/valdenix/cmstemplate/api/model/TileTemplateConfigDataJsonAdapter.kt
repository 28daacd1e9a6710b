/*
 * Converts TileTemplateConfigData to and from a JSON object with the keys title, icon,
 * positionConfigList, circleEntranceConfigList and displayStyle, so the two lists use JSON names
 * that differ from their property names. fromJson reads the object once and passes each known key
 * to a shared nested adapter. It records the keys it has seen in a bit mask, and after the object
 * closes that mask chooses either the plain constructor or a cached reflective defaults
 * constructor. toJson writes all five keys in a fixed order through the same adapters.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TileTemplateConfigDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TileTemplateConfigData>() {
    /**
     * The position of each name here is the index that selectName returns. The when branches in
     * fromJson depend on this order, so reordering the names alone would send values into the
     * wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "icon", "positionConfigList",
            "circleEntranceConfigList", "displayStyle")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val listAdapter: JsonAdapter<List<TileEntranceData>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TileEntranceData::class.java),
            emptySet(), "mainEntrances")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "displayStyle")

    @Volatile
    private var constructorRef: Constructor<TileTemplateConfigData>? = null
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("TileTemplateConfigData").append(')')
    }

    override fun fromJson(reader: JsonReader): TileTemplateConfigData {
        var title: String? = null
        var icon: String? = null
        var mainEntrances: List<TileEntranceData>? = null
        var additionalEntrance: List<TileEntranceData>? = null
        // Starts at 0 rather than null because the defaults constructor takes a primitive int.
        // When the key is absent its mask bit stays set, and the constructor ignores this 0 in
        // favour of the declared default.
        var displayStyle: Int? = 0
        // All 32 bits start set, and each known key clears its own bit: title 0x1, icon 0x2,
        // positionConfigList 0x4, circleEntranceConfigList 0x8, displayStyle 0x10. A bit still set
        // means that property takes its default. A repeated key overwrites the earlier value and
        // clears the same bit again.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown value, nested or not, so the loop stays aligned on the
                    // next name.
                    reader.skipValue()
                }
                0 -> {
                    // title: kotlin.String? -> kotlin.String
                    val result = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than treated as absent, and the
                    // error names both the property and the JSON key.
                    if (result == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    } else {
                        title = result
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // icon: kotlin.String? -> kotlin.String
                    val result = stringAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("icon", "icon", reader)
                    } else {
                        icon = result
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // mainEntrances: kotlin.collections.List<com.valdenix.cmstemplate.api.model.TileEntranceData>? -> kotlin.collections.List<com.valdenix.cmstemplate.api.model.TileEntranceData>
                    val result = listAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("mainEntrances", "positionConfigList", reader)
                    } else {
                        mainEntrances = result
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    // additionalEntrance: kotlin.collections.List<com.valdenix.cmstemplate.api.model.TileEntranceData>? -> kotlin.collections.List<com.valdenix.cmstemplate.api.model.TileEntranceData>
                    val result = listAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("additionalEntrance",
                            "circleEntranceConfigList", reader)
                    } else {
                        additionalEntrance = result
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    // displayStyle: kotlin.Int? -> kotlin.Int
                    val result = intAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("displayStyle", "displayStyle", reader)
                    } else {
                        displayStyle = result
                    }
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }

        reader.endObject()
        // 0xffffffe0 is -1 with its low five bits cleared, which means every key was seen. For
        // example, JSON with only title and displayStyle gives -1 and ~0x1 and ~0x10 = 0xffffffee,
        // so the reflective branch runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TileTemplateConfigData(
                title = title!!,
                icon = icon!!,
                mainEntrances = mainEntrances!!,
                additionalEntrance = additionalEntrance!!,
                displayStyle = displayStyle!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TileTemplateConfigData> =
                this.constructorRef ?: TileTemplateConfigData::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                        List::class.java, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The five property values come first, with unread ones passed as null or 0. Next
            // comes mask0, so the constructor substitutes defaults where bits are set, and then
            // null fills the marker parameter.
            return localConstructor.newInstance(
                title,
                icon,
                mainEntrances,
                additionalEntrance,
                displayStyle,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property, even one equal to its default, so the output always has all five
     * keys. A null value_ is refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TileTemplateConfigData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)

        writer.name("positionConfigList")
        listAdapter.toJson(writer, value_.mainEntrances)

        writer.name("circleEntranceConfigList")
        listAdapter.toJson(writer, value_.additionalEntrance)

        writer.name("displayStyle")
        intAdapter.toJson(writer, value_.displayStyle)

        writer.endObject()
    }
}
