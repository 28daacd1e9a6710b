/*
 * Converts PageVideoTemplateData to and from JSON with Moshi, using a sub-adapter per property
 * obtained from the Moshi instance at construction. fromJson accepts names in any order and tracks
 * in a bit mask which of the four properties appeared. If all four appeared it calls the primary
 * constructor; otherwise it reflectively calls the synthetic defaults constructor so the missing
 * ones take their Kotlin defaults. toJson always writes all four properties in a fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PageVideoTemplateDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageVideoTemplateData>() {
    /**
     * Name order fixes the indices selectName returns: 0 moduleCode, 1 idx, 2 moduleConfig, 3
     * moduleData; -1 means an unlisted name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
        "moduleConfig", "moduleData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "moduleCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

    private val pageVideoModuleConfigAdapter: JsonAdapter<PageVideoModuleConfig> =
        moshi.adapter(PageVideoModuleConfig::class.java, emptySet(), "moduleConfig")

    private val pageVideoModuleDataAdapter: JsonAdapter<PageVideoModuleData> =
        moshi.adapter(PageVideoModuleData::class.java, emptySet(), "moduleData")

    /**
     * Set by the first fromJson call that lacks a property and reused afterwards; volatile so
     * other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<PageVideoTemplateData>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PageVideoTemplateData").append(')')
    }

    override fun fromJson(reader: JsonReader): PageVideoTemplateData {
        var moduleCode: String? = null
        // Starts at 0, not null, because the synthetic constructor takes idx as a primitive int;
        // when idx is absent its bit stays set and this 0 is ignored in favour of the default -1.
        var idx: Int? = 0
        var moduleConfig: PageVideoModuleConfig? = null
        var moduleData: PageVideoModuleData? = null
        // All bits set; each property read clears its own bit (moduleCode bit 0 through moduleData
        // bit 3), and a bit left set tells the defaults constructor to use that default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to the default; a repeated
                    // key overwrites the earlier value.
                    moduleCode = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    idx = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("idx", "idx", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    moduleConfig = pageVideoModuleConfigAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    moduleData = pageVideoModuleDataAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("moduleData", "moduleData", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when the low four bits are all cleared. Example: JSON with just idx leaves
        // mask 0xfffffffd, so the else branch runs with bits 0, 2 and 3 set and those three
        // properties take defaults.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PageVideoTemplateData(
                moduleCode = moduleCode as String,
                idx = idx as Int,
                moduleConfig = moduleConfig as PageVideoModuleConfig,
                moduleData = moduleData as PageVideoModuleData
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PageVideoTemplateData> =
                this.constructorRef ?: PageVideoTemplateData::class.java.getDeclaredConstructor(
                        String::class.java, Int::class.javaPrimitiveType,
                        PageVideoModuleConfig::class.java, PageVideoModuleData::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing arguments are the mask and null for the constructor's marker parameter;
            // properties still null here are replaced by defaults because their bits are set.
            return localConstructor.newInstance(
                moduleCode,
                idx,
                moduleConfig,
                moduleData,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PageVideoTemplateData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        stringAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        intAdapter.toJson(writer, value_.idx)
        writer.name("moduleConfig")
        pageVideoModuleConfigAdapter.toJson(writer, value_.moduleConfig)
        writer.name("moduleData")
        pageVideoModuleDataAdapter.toJson(writer, value_.moduleData)
        writer.endObject()
    }
}
