/*
 * Converts between JSON objects with keys moduleCode, idx and moduleConfig and
 * FlashLearnIntroductionTemplateData, delegating the nested config to the adapter Moshi supplies
 * for FlashLearnIntroductionConfigData. fromJson marks each key it reads by clearing one bit of
 * mask0. It calls the plain constructor when all three keys appeared; otherwise it calls the
 * cached default-arguments constructor with the mask, so missing fields take their declared
 * defaults. toJson writes all three keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FlashLearnIntroductionTemplateDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FlashLearnIntroductionTemplateData>() {
    /**
     * Positions map to selectName results 0, 1 and 2; unknown keys give -1 and are skipped along
     * with their values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
            "moduleConfig")

    private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "moduleCode")

    private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "idx")

    /**
     * The property name templateConfig is passed here although the JSON key is moduleConfig;
     * nested config objects go through the adapter Moshi returns for that type.
     */
    private val templateConfigAdapter: JsonAdapter<FlashLearnIntroductionConfigData> =
            moshi.adapter(FlashLearnIntroductionConfigData::class.java, emptySet(), "templateConfig")

    @Volatile
    private var constructorRef:
            Constructor<FlashLearnIntroductionTemplateData>? = null

    /**
     * Capacity 56 equals the result length: 21 + 34 + 1 characters.
     */
    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("FlashLearnIntroductionTemplateData")
                .append(')')
    }

    override fun fromJson(reader: JsonReader): FlashLearnIntroductionTemplateData {
        var moduleCode = null as String?
        var idx: Int? = 0
        var templateConfig = null as FlashLearnIntroductionConfigData?
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    moduleCode = moduleCodeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    idx = idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx",
                            "idx", reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    templateConfig = templateConfigAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("templateConfig", "moduleConfig", reader)
                    mask0 = mask0 and (0x00000004.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Three cleared bits give 0xfffffff8 (-8). With only moduleCode present, mask0 is -2, so
        // idx becomes -1 and templateConfig becomes a new default config.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            FlashLearnIntroductionTemplateData(
                moduleCode = moduleCode!!,
                idx = idx!!,
                templateConfig = templateConfig!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<FlashLearnIntroductionTemplateData> =
                    this.constructorRef ?:
                    FlashLearnIntroductionTemplateData::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, FlashLearnIntroductionConfigData::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                moduleCode,
                idx,
                templateConfig,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FlashLearnIntroductionTemplateData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        moduleCodeAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        idxAdapter.toJson(writer, value_.idx)
        writer.name("moduleConfig")
        templateConfigAdapter.toJson(writer, value_.templateConfig)
        writer.endObject()
    }
}
