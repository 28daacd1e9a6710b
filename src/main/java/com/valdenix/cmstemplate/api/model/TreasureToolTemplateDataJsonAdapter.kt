/*
 * Converts TreasureToolTemplateData to and from a JSON object with the keys moduleCode, idx and
 * moduleConfig, using one delegate adapter per key taken from the Moshi instance. While reading,
 * it records which keys appeared in a bit mask. If all three keys were present it calls the
 * primary constructor; otherwise it calls a default-argument constructor that it finds by
 * reflection and caches. Writing always emits all three keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class TreasureToolTemplateDataJsonAdapter(moshi: Moshi) : JsonAdapter<TreasureToolTemplateData>() {
    /**
     * The order of these names fixes the indices that selectName returns, so 0, 1 and 2 must stay
     * matched to the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx", "moduleConfig")
    private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "moduleCode")
    private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "idx")
    private val treasureToolConfigAdapter: JsonAdapter<TreasureToolConfigData> = moshi.adapter(TreasureToolConfigData::class.java, emptySet(), "treasureToolConfig")
    
    override fun toString(): String = StringBuilder(46)
            .append("GeneratedJsonAdapter(").append("TreasureToolTemplateData")
            .append(')')
            .toString()
    
    @Volatile
    private var constructorRef: Constructor<TreasureToolTemplateData>? = null
    
    override fun fromJson(reader: JsonReader): TreasureToolTemplateData {
        reader.beginObject()
        var moduleCode: String? = null
        var idx: Int? = 0
        var treasureToolConfig: TreasureToolConfigData? = null
        // Starts with every bit set, and each key read clears its own bit, so any bit still set at
        // the end marks a property absent from the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here instead of falling back to a default.
                    moduleCode = moduleCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    idx = idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    // The JSON key is moduleConfig while the property is treasureToolConfig, so
                    // the error reports both names.
                    treasureToolConfig = treasureToolConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("treasureToolConfig", "moduleConfig", reader)
                    mask = mask and 0x00000004.inv()
                }
                -1 -> {
                    // Keys not in options are dropped together with their values, so extra fields
                    // do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three properties were read: call the primary constructor directly
        return if (mask == 0xfffffff8.toInt()) {
            TreasureToolTemplateData(
                moduleCode = moduleCode!!,
                idx = idx!!,
                treasureToolConfig = treasureToolConfig!!
            )
        } else {
            // Example: a JSON object with only moduleCode leaves mask at 0xfffffffe. The bits for
            // idx and moduleConfig stay set, and this constructor receives mask as its flags, so
            // it uses the class's defaults for those two parameters; the marker argument is passed
            // as null.
            val localConstructor: Constructor<TreasureToolTemplateData> = this.constructorRef ?: TreasureToolTemplateData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, TreasureToolConfigData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(moduleCode, idx, treasureToolConfig, mask, null)
        }
    }
    
    override fun toJson(writer: JsonWriter, value: TreasureToolTemplateData?) {
        if (value == null) {
            // Null input fails before anything is written, so no partial object reaches the
            // output.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        moduleCodeAdapter.toJson(writer, value.moduleCode)
        writer.name("idx")
        idxAdapter.toJson(writer, value.idx)
        writer.name("moduleConfig")
        treasureToolConfigAdapter.toJson(writer, value.treasureToolConfig)
        writer.endObject()
    }
}
