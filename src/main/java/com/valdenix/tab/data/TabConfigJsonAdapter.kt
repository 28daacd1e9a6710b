/*
 * Converts TabConfig to and from JSON with Moshi. fromJson matches each known key against options,
 * reads its value with the string or list adapter, and clears that key's bit in mask0. After the
 * object ends, mask0 decides whether to call the plain constructor or a defaults constructor,
 * found by reflection, that fills in absent fields. toJson writes the fields back under the same
 * names. The only state kept between calls is the cached defaults constructor.
 */
package com.valdenix.tab.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TabConfig>() {
    /**
     * The index order here (0, 1, 2) is what selectName returns, and the when branches in fromJson
     * rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("titleColor", "selectedTitleColor",
            "tabSpecialConfigList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "titleColor")

    private val listOfCmsTabSpecialConfigAdapter:
            JsonAdapter<List<CmsTabSpecialConfig>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CmsTabSpecialConfig::class.java),
                    emptySet(), "tabSpecialConfigList")

    @Volatile
    private var constructorRef: Constructor<TabConfig>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("TabConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): TabConfig {
        var titleColor: String? = null
        var selectedTitleColor: String? = null
        var tabSpecialConfigList: List<CmsTabSpecialConfig>? = null
        // -1 sets every bit. Reading a field clears its own bit (titleColor 1, selectedTitleColor
        // 2, list 4), so a bit still set afterwards means that field was absent.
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
                    // An explicit JSON null throws here instead of falling back to the default,
                    // and a repeated key overwrites the earlier value.
                    titleColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleColor",
                            "titleColor", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    selectedTitleColor = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("selectedTitleColor", "selectedTitleColor",
                                    reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    tabSpecialConfigList = listOfCmsTabSpecialConfigAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tabSpecialConfigList", "tabSpecialConfigList",
                                    reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // With all three fields read, mask0 is -1 with bits 0 to 2 cleared, which is 0xFFFFFFF8.
        // For example, if only titleColor is present, mask0 is 0xFFFFFFFE and the else branch
        // runs.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return TabConfig(
                    titleColor = titleColor as String,
                    selectedTitleColor = selectedTitleColor as String,
                    tabSpecialConfigList = tabSpecialConfigList as List<CmsTabSpecialConfig>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TabConfig> = this.constructorRef ?:
            TabConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // The set bits in mask0 tell this constructor which arguments to replace with their
            // defaults, so the nulls passed for absent fields are ignored.
            return localConstructor.newInstance(
                    titleColor,
                    selectedTitleColor,
                    tabSpecialConfigList,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Every call writes all three keys. A null value throws, so nullable values must be written
     * through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TabConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("titleColor")
        stringAdapter.toJson(writer, value_.titleColor)
        writer.name("selectedTitleColor")
        stringAdapter.toJson(writer, value_.selectedTitleColor)
        writer.name("tabSpecialConfigList")
        listOfCmsTabSpecialConfigAdapter.toJson(writer, value_.tabSpecialConfigList)
        writer.endObject()
    }
}
