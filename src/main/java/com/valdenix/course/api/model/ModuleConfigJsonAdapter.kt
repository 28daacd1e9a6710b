/*
 * Converts ModuleConfig to and from a JSON object with Moshi. fromJson matches each key against
 * options and clears one bit of mask0 per field read. The mask then decides between the plain
 * constructor and the reflective defaults constructor, which is cached in constructorRef. toJson
 * writes all three fields in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModuleConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ModuleConfig>() {
    /**
     * The order here fixes the indexes 0 to 2 that selectName returns for the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "bottomTip")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    /**
     * Holds the defaults constructor after the first read with a missing field, so later reads
     * reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<ModuleConfig>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModuleConfig)"
    }

    override fun fromJson(reader: JsonReader): ModuleConfig {
        // Bits 0, 1 and 2 stand for title, type and bottomTip; each bit is cleared when its key is
        // read.
        var mask0 = -1
        var title: String? = null
        var type: String? = null
        var bottomTip: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws instead of yielding the default; a repeated key keeps the
                    // last value.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bottomTip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bottomTip", "bottomTip", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and then skipValue discard an unknown key together with its value,
                    // however nested that value is.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three bits are cleared. With only title present the mask stays at
        // 0xfffffffe, so type and bottomTip are built as "".
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ModuleConfig(
                title = title as String,
                type = type as String,
                bottomTip = bottomTip as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ModuleConfig> = this.constructorRef ?:
                    ModuleConfig::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask0 tells the defaults constructor which arguments to replace, and the trailing
            // null fills its marker parameter.
            localConstructor.newInstance(
                title,
                type,
                bottomTip,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModuleConfig?) {
        // A null value is rejected; to write null, callers must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("bottomTip")
        stringAdapter.toJson(writer, value_.bottomTip)
        writer.endObject()
    }
}
