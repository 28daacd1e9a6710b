/*
 * Converts FlashLearnHomeDataTemplateData to and from JSON with Moshi, taking sub-adapters for the
 * string, the int and the two nested types from the supplied Moshi instance. fromJson tracks which
 * keys are present as cleared bits in a mask. With all four keys present it calls the constructor
 * directly; otherwise it passes the mask to a defaults-aware constructor found by reflection and
 * cached in a volatile field after the first lookup. toJson always writes all four keys, in
 * declaration order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashLearnHomeDataTemplateDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlashLearnHomeDataTemplateData>() {
    /**
     * Key positions give selectName's return values 0 to 3, and each position also picks the mask
     * bit that key clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "moduleCode",
        "idx",
        "moduleConfig",
        "moduleData"
    )

    private val moduleCodeAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "moduleCode")

    private val idxAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "idx")

    private val moduleConfigAdapter: JsonAdapter<FlashHomeDataConfigData> =
        moshi.adapter(FlashHomeDataConfigData::class.java, emptySet(), "moduleConfig")

    private val moduleDataAdapter: JsonAdapter<FlashHomeData> =
        moshi.adapter(FlashHomeData::class.java, emptySet(), "moduleData")

    @Volatile
    private var constructorRef: Constructor<FlashLearnHomeDataTemplateData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FlashLearnHomeDataTemplateData)"

    override fun fromJson(reader: JsonReader): FlashLearnHomeDataTemplateData {
        // idx starts at 0 instead of null because the reflective call hands it to a primitive int
        // parameter, which cannot take null. When idx is absent, its mask bit stays set and the
        // constructor uses -1 instead of this 0.
        var idx: Int? = 0
        reader.beginObject()

        var moduleCode: String? = null
        var moduleConfig: FlashHomeDataConfigData? = null
        var moduleData: FlashHomeData? = null

        // Bits 0 to 3 track moduleCode, idx, moduleConfig and moduleData; all bits start set.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    moduleCode = moduleCodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    // A JSON null for idx throws instead of defaulting, and the same holds for
                    // every other key.
                    idx = idxAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("idx", "idx", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    moduleConfig = moduleConfigAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    moduleData = moduleDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moduleData", "moduleData", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                -1 -> {
                    // Unrecognised keys and their values are skipped, leaving the mask unchanged.
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {
                }
            }
        }

        reader.endObject()

        // 0xFFFFFFF0 means the low four bits are all cleared. A payload with only moduleCode and
        // idx leaves 0xFFFFFFFC, so the set bits 2 and 3 make the constructor default moduleConfig
        // and moduleData.
        return if (mask == 0xFFFFFFF0.toInt()) {
            FlashLearnHomeDataTemplateData(
                moduleCode = moduleCode!!,
                idx = idx!!,
                moduleConfig = moduleConfig!!,
                moduleData = moduleData!!
            )
        } else {
            val constructor = constructorRef ?: FlashLearnHomeDataTemplateData::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    FlashHomeDataConfigData::class.java,
                    FlashHomeData::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // Null slots for missing objects are ignored in favour of defaults because their mask
            // bits are set; the final null is the marker argument.
            constructor.newInstance(
                moduleCode,
                idx,
                moduleConfig,
                moduleData,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FlashLearnHomeDataTemplateData?) {
        // Null values are rejected outright, so callers that need null output must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("moduleCode")
        moduleCodeAdapter.toJson(writer, value.moduleCode)

        writer.name("idx")
        idxAdapter.toJson(writer, value.idx)

        writer.name("moduleConfig")
        moduleConfigAdapter.toJson(writer, value.moduleConfig)

        writer.name("moduleData")
        moduleDataAdapter.toJson(writer, value.moduleData)

        writer.endObject()
    }
}
