/*
 * Reads and writes AdTemplateData as a JSON object with the keys moduleCode, idx, moduleConfig and
 * moduleData; the last two map to the adConfig and adData properties. fromJson walks the object's
 * keys and passes each value to the Moshi adapter for that property. It records the keys it has
 * seen in a bit mask. toJson writes all four keys in that fixed order. When every key is present
 * the primary constructor is called directly; otherwise a reflected Kotlin default-arguments
 * constructor is looked up once, kept in a volatile field, and given the mask so that missing
 * properties take their declared defaults.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdTemplateDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdTemplateData>() {
    /**
     * The order of keys here fixes the indexes that selectName returns, and the when branches and
     * mask bits follow them: moduleCode is index 0 and bit 0, and moduleData is index 3 and bit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode",
            "idx", "moduleConfig", "moduleData")

    private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "moduleCode")

    private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

    private val adConfigAdapter: JsonAdapter<AdConfigData> =
            moshi.adapter(AdConfigData::class.java, emptySet(), "adConfig")

    private val adDataAdapter: JsonAdapter<AdListData> = moshi.adapter(AdListData::class.java,
            emptySet(), "adData")

    /**
     * Filled on first use of the defaults path; concurrent first calls may each look it up and
     * write it, and each call uses the constructor it holds.
     */
    @Volatile
    private var constructorRef: Constructor<AdTemplateData>? = null

    /**
     * The capacity 36 is the exact length of GeneratedJsonAdapter(AdTemplateData): 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AdTemplateData").append(')')
    }

    override fun fromJson(reader: JsonReader): AdTemplateData {
        var moduleCode: String? = null
        var idx: Int? = 0
        var adConfig: AdConfigData? = null
        var adData: AdListData? = null
        // All bits start set, and reading a key clears its bit, so a bit still set means that
        // property was absent; a repeated key overwrites the value and leaves its bit cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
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
                    adConfig = adConfigAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("adConfig", "moduleConfig", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    adData = adDataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("adData", "moduleData", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only a mask of 0xfffffff0, with all four low bits cleared, means every key was read,
        // which the non-null assertions below rely on.
        if (mask == 0xfffffff0.toInt()) {
            return AdTemplateData(
                    moduleCode = moduleCode!!,
                    idx = idx!!,
                    adConfig = adConfig!!,
                    adData = adData!!
            )
        }
        val localConstructor: Constructor<AdTemplateData> = this.constructorRef ?:
                AdTemplateData::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, AdConfigData::class.java, AdListData::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(moduleCode, idx, adConfig, adData, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: AdTemplateData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        moduleCodeAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        idxAdapter.toJson(writer, value_.idx)
        writer.name("moduleConfig")
        adConfigAdapter.toJson(writer, value_.adConfig)
        writer.name("moduleData")
        adDataAdapter.toJson(writer, value_.adData)
        writer.endObject()
    }
}
