/*
 * Converts SearchModule to and from a JSON object with the keys moduleCode, moduleConfig,
 * moduleData and source, passing each value to a Moshi adapter for its type. fromJson records
 * which keys appeared in a four-bit mask. It builds the object directly when all four were
 * present, or through a cached reflective constructor that applies SearchModule's defaults to the
 * missing ones. toJson writes all four keys and rejects a null value.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchModuleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchModule>() {
    /**
     * Filled the first time an input lacks a key and reused afterwards; it is volatile so other
     * threads see the cached lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SearchModule>? = null

    /**
     * The index of each name here is the branch number in fromJson, which picks the mask bit that
     * branch clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "moduleCode",
            "moduleConfig",
            "moduleData",
            "source",
        )

    private val siteSearchViewEnumAdapter: JsonAdapter<SiteSearchViewEnum> =
        moshi.adapter(
            SiteSearchViewEnum::class.java,
            emptySet(),
            "moduleCode",
        )

    private val moduleConfigAdapter: JsonAdapter<ModuleConfig> =
        moshi.adapter(
            ModuleConfig::class.java,
            emptySet(),
            "moduleConfig",
        )

    private val moduleDataAdapter: JsonAdapter<ModuleData> =
        moshi.adapter(
            ModuleData::class.java,
            emptySet(),
            "moduleData",
        )

    private val searchSourceAdapter: JsonAdapter<SearchSource> =
        moshi.adapter(
            SearchSource::class.java,
            emptySet(),
            "source",
        )

    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("SearchModule").append(')') }

    override fun fromJson(reader: JsonReader): SearchModule {
        var moduleCode: SiteSearchViewEnum? = null
        var moduleConfig: ModuleConfig? = null
        var moduleData: ModuleData? = null
        var source: SearchSource? = null
        // Starts with every bit set; the four keys clear bits 0x1 to 0x8 in the order given in
        // options.
        var mask: Int = (-1).toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are skipped along with their values, whatever
                    // shape those values have.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a null value throws instead of taking the
                    // default, such as TEACHER for moduleCode.
                    moduleCode = siteSearchViewEnumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    moduleConfig = moduleConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    moduleData = moduleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleData", "moduleData", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    source = searchSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source", reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Four cleared bits leave 0xfffffff0. For example, an object with only moduleCode and
        // source leaves mask at 0xfffffff6, so bits 0x2 and 0x4 stay set and the reflective path
        // supplies a default ModuleConfig() and ModuleData().
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constuctor directly
            @Suppress("UNCHECKED_CAST")
            return SearchModule(
                moduleCode = moduleCode!!,
                moduleConfig = moduleConfig!!,
                moduleData = moduleData!!,
                source = source!!,
            )
        } else {
            // This is Kotlin's default-argument constructor: it takes the four values, the mask
            // and a marker type. The null placeholders for missing fields are ignored wherever
            // their mask bit is set.
            @Suppress("UNCHECKED_CAST", "RedundantCast")
            val constructorRef: Constructor<SearchModule> =
                this.constructorRef
                    ?: (SearchModule::class.java.getDeclaredConstructor(
                        SiteSearchViewEnum::class.java,
                        ModuleConfig::class.java,
                        ModuleData::class.java,
                        SearchSource::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also {
                        this.constructorRef = it
                    })
            return constructorRef.newInstance(
                moduleCode,
                moduleConfig,
                moduleData,
                source,
                mask,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SearchModule?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, even when a value equals its default.
        writer.beginObject()
        writer.name("moduleCode")
        siteSearchViewEnumAdapter.toJson(writer, value_.moduleCode)
        writer.name("moduleConfig")
        moduleConfigAdapter.toJson(writer, value_.moduleConfig)
        writer.name("moduleData")
        moduleDataAdapter.toJson(writer, value_.moduleData)
        writer.name("source")
        searchSourceAdapter.toJson(writer, value_.source)
        writer.endObject()
    }
}
