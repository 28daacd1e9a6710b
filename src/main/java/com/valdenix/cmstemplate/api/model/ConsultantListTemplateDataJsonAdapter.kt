/*
 * Converts ConsultantListTemplateData to and from a JSON object with the keys moduleCode, idx,
 * moduleConfig and moduleData, handing each value to a per-field adapter obtained from Moshi at
 * construction. Reading records which keys were seen in a bitmask and then picks either the plain
 * constructor or a reflective one that fills in defaults, caching that reflective constructor
 * after its first lookup. Writing emits all four fields in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

internal class ConsultantListTemplateDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ConsultantListTemplateData>() {
    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson must keep this same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
        "moduleConfig", "moduleData")

    private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "moduleCode")

    private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

    private val moduleConfigAdapter: JsonAdapter<ConsultantListConfigData> =
        moshi.adapter(ConsultantListConfigData::class.java, emptySet(), "moduleConfig")

    private val moduleDataAdapter: JsonAdapter<ConsultantListData> =
        moshi.adapter(ConsultantListData::class.java, emptySet(), "moduleData")

    /**
     * Filled lazily on the first read that lacks a field; concurrent first reads may each do the
     * lookup, and whichever write lands last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ConsultantListTemplateData>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("ConsultantListTemplateData").append(')') }

    override fun fromJson(reader: JsonReader): ConsultantListTemplateData {
        var moduleCode: String? = null
        // Starts at 0 rather than null so it can be passed as a primitive int to the defaults
        // constructor even when the key is absent, which also means idx!! below cannot fail.
        var idx: Int? = 0
        var moduleConfig: ConsultantListConfigData? = null
        var moduleData: ConsultantListData? = null
        // All bits set; bits 0 to 3 are cleared as moduleCode, idx, moduleConfig and moduleData
        // are read. A repeated key overwrites the earlier value and leaves the mask unchanged.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to a default
                    // value.
                    moduleCode = moduleCodeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    idx = idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx",
                        reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    moduleConfig = moduleConfigAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    moduleData = moduleDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("moduleData", "moduleData", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals 0xfffffff0 only when all four keys were present. Example: an object with just
        // moduleCode and idx leaves mask at 0xfffffffc, so bits 2 and 3 stay set and the else
        // branch runs.
        return if (mask == 0xfffffff0.toInt()) {
            ConsultantListTemplateData(
                moduleCode = moduleCode as String,
                idx = idx!!,
                moduleConfig = moduleConfig as ConsultantListConfigData,
                moduleData = moduleData as ConsultantListData
            )
        } else {
            // The extra int parameter receives the mask, whose still-set bits tell the constructor
            // which parameters take their declared defaults; the trailing marker argument is
            // passed as null.
            val localConstructor: Constructor<ConsultantListTemplateData> =
                this.constructorRef ?: ConsultantListTemplateData::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, ConsultantListConfigData::class.java,
                        ConsultantListData::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it}
            localConstructor.newInstance(moduleCode, idx, moduleConfig, moduleData, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ConsultantListTemplateData?) {
        // Null values are rejected here; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        this.moduleCodeAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        this.idxAdapter.toJson(writer, value_.idx)
        writer.name("moduleConfig")
        this.moduleConfigAdapter.toJson(writer, value_.moduleConfig)
        writer.name("moduleData")
        this.moduleDataAdapter.toJson(writer, value_.moduleData)
        writer.endObject()
    }
}
