/*
 * Reads and writes SubScriptConfig as a JSON object with four keys. fromJson matches keys against
 * options, parses each value with the adapter for its type, and clears one mask bit per key found.
 * The resulting mask picks either the plain constructor or the cached reflective defaults
 * constructor. toJson always emits all four keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see [com.valdenix.cmstemplate.api.model.SubScriptConfig]
 *
 */
public class SubScriptConfigJsonAdapter(moshi: Moshi) : JsonAdapter<SubScriptConfig>() {
    /**
     * Index order (height 0, position 1, id 2, url 3) fixes both the when branch and the mask bit
     * each key clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("height", "position", "id",
            "url")

    /**
     * Requested as the primitive int type, matching the non-null Int property and the int slot in
     * the defaults constructor signature.
     */
    private val heightAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "height")

    private val positionAdapter: JsonAdapter<InfoCardTagPositionEnum> =
            moshi.adapter(InfoCardTagPositionEnum::class.java, emptySet(), "position")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * The reflective lookup result is reused by later calls; Volatile makes it visible across
     * threads, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SubScriptConfig>? = null

    public override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("SubScriptConfig").append(')')
        }

    public override fun fromJson(reader: JsonReader): SubScriptConfig {
        // Because height cannot be null it starts at 0, so the mask bit, not this value, records
        // whether the key was read.
        var height: Int = 0
        var position: InfoCardTagPositionEnum? = null
        var id: String? = null
        var url: String? = null
        // Example: {"height":12,"url":"a"} clears bits 0 and 3, leaving 0xfffffff6.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws via Util.unexpectedNull instead of using the
                    // default; a duplicate key overwrites the earlier value.
                    height = heightAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                            "height", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    position = positionAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("position", "position", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are skipped so extra fields do not fail
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four low bits are cleared. In the example above 0xfffffff6 differs,
        // so the reflective constructor sees bits 1 and 2 set and substitutes position = UNKNOWN
        // and id = "" while keeping height 12 and url "a".
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SubScriptConfig(
                height = height,
                position = position!!,
                id = id!!,
                url = url!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            (this.constructorRef ?: SubScriptConfig::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, InfoCardTagPositionEnum::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(height,
                position, id, url, mask0, null)
        }
    }

    /**
     * Emits all four keys even when they hold defaults; a null value throws and must be handled by
     * wrapping this adapter with nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: SubScriptConfig?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("height")
        heightAdapter.toJson(writer, value_.height)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
