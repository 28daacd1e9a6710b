/*
 * Converts MineChipModuleConfig to and from a JSON object with the keys moduleName and
 * mineChipConfigs, handing each value to an adapter taken from the given Moshi. fromJson records
 * in a bit mask which keys appeared. When both appeared it calls the plain constructor; otherwise
 * it uses a cached reflective constructor that lets the class defaults fill the gaps. toJson
 * always writes both keys in the same order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MineChipModuleConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MineChipModuleConfig>() {
    /**
     * The position of each name here is what selectName returns, so 0 and 1 must stay in step with
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleName",
            "mineChipConfigs")

    private val moduleNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "moduleName")

    private val mineChipConfigsAdapter: JsonAdapter<List<MineChipConfig>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MineChipConfig::class.java),
            emptySet(), "mineChipConfigs")

    /**
     * This is looked up on the first object with a missing key and then reused; a race between
     * readers only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MineChipModuleConfig>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("MineChipModuleConfig").append(')') }

    override fun fromJson(reader: JsonReader): MineChipModuleConfig {
        var moduleName: String? = null
        var mineChipConfigs: List<MineChipConfig>? = null
        // Every bit starts set; reading a field clears its bit, so a bit still set marks a field
        // that was left to its default.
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
                    // An explicit JSON null throws here; only an absent key falls back to the
                    // default.
                    moduleName = this.moduleNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleName",
                            "moduleName", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mineChipConfigs = this.mineChipConfigsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mineChipConfigs",
                            "mineChipConfigs", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so this branch is taken only when both keys were
        // read.
        return if (mask0 == -4) {
            MineChipModuleConfig(moduleName as String, mineChipConfigs as List<MineChipConfig>)
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Kotlin's default-arguments constructor takes the mask plus a marker. For
                // example, if only moduleName is present the mask is -2, and its set bit 1 gives
                // mineChipConfigs its default.
                localConstructor = MineChipModuleConfig::class.java.getDeclaredConstructor(
                        String::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            localConstructor!!.newInstance(moduleName, mineChipConfigs, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MineChipModuleConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleName")
        this.moduleNameAdapter.toJson(writer, value_.moduleName)
        writer.name("mineChipConfigs")
        this.mineChipConfigsAdapter.toJson(writer, value_.mineChipConfigs)
        writer.endObject()
    }
}
