/*
 * Converts MineChipTemplateData to and from a JSON object with the keys moduleCode, idx and
 * moduleConfig, using an adapter from the given Moshi for each value. fromJson clears one mask bit
 * per key it reads. It calls the plain constructor when all three keys are present; otherwise it
 * calls the reflective default-arguments constructor, so that missing fields take the class
 * defaults. toJson writes all three keys every time.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MineChipTemplateDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MineChipTemplateData>() {
    /**
     * selectName returns the index in this list, which must match the branches 0, 1 and 2 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode",
            "idx",
            "moduleConfig")

    private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "moduleCode")

    private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "idx")

    private val moduleConfigAdapter: JsonAdapter<MineChipModuleConfig> =
            moshi.adapter(MineChipModuleConfig::class.java, emptySet(), "moduleConfig")

    /**
     * This is fetched lazily on the first incomplete object and then reused; concurrent first
     * calls only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MineChipTemplateData>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("MineChipTemplateData").append(')') }

    override fun fromJson(reader: JsonReader): MineChipTemplateData {
        var moduleCode: String? = null
        // The placeholder 0 is never used as a value. When idx is absent, its mask bit keeps the
        // default -1, but the reflective call still needs a non-null value for the primitive int
        // parameter.
        var idx: Int? = 0
        var moduleConfig: MineChipModuleConfig? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    moduleCode = this.moduleCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
                            "moduleCode", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // JSON null for idx throws rather than unboxing; only a missing key falls back
                    // to the default.
                    idx = this.idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx",
                            reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    moduleConfig = this.moduleConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleConfig",
                            "moduleConfig", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0, 1 and 2 cleared, meaning all three keys were read.
        return if (mask0 == -8) {
            MineChipTemplateData(moduleCode as String, idx!!, moduleConfig as MineChipModuleConfig)
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // For example, if moduleCode and idx are present the mask is -1 & ~1 & ~2 = -4,
                // and its set bit 2 makes moduleConfig default to MineChipModuleConfig().
                localConstructor = MineChipTemplateData::class.java.getDeclaredConstructor(
                        String::class.java, Int::class.javaPrimitiveType, MineChipModuleConfig::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            localConstructor!!.newInstance(moduleCode, idx, moduleConfig, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MineChipTemplateData?) {
        // Null is rejected; a nullable field needs this adapter wrapped with nullSafe().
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
        writer.endObject()
    }
}
