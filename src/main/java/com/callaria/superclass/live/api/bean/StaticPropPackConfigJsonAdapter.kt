/*
 * Converts StaticPropPackConfig to and from JSON objects with Moshi. fromJson skips unknown names,
 * rejects explicit nulls and clears one mask bit for each field read. It then calls the plain
 * constructor if both fields appeared, or a cached reflective defaults constructor otherwise.
 * propsGuide values are read with Moshi's adapter for Any, so their types are not fixed. toJson
 * writes both fields every time.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StaticPropPackConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StaticPropPackConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cameraOpenTaskNeedMinutes",
        "propsGuide")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "cameraOpenTaskNeedMinutes")

    private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
        Any::class.java), emptySet(), "propsGuide")

    /**
     * Looked up once and reused; volatile so a value set by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<StaticPropPackConfig>? = null
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("StaticPropPackConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): StaticPropPackConfig {
        // This 0L is only a starting value; when the key is missing, the defaults constructor
        // supplies the real default.
        var cameraOpenTaskNeedMinutes: Long? = 0L
        var propsGuide: Map<String, Any>? = null
        // Bit 0 tracks cameraOpenTaskNeedMinutes and bit 1 tracks propsGuide; each bit is cleared
        // when its key is read.
        var `mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                cameraOpenTaskNeedMinutes = longAdapter.fromJson(reader)
                if (cameraOpenTaskNeedMinutes == null) {
                    throw Util.unexpectedNull("cameraOpenTaskNeedMinutes",
                        "cameraOpenTaskNeedMinutes", reader)
                }
                `mask0` = `mask0` and 0xfffffffe.toInt()
            }
            1 -> {
                propsGuide = mapOfStringAnyAdapter.fromJson(reader)
                if (propsGuide == null) {
                    throw Util.unexpectedNull("propsGuide", "propsGuide", reader)
                }
                `mask0` = `mask0` and 0xfffffffd.toInt()
            }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so both keys were present.
        if (`mask0` == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return StaticPropPackConfig(
                cameraOpenTaskNeedMinutes = cameraOpenTaskNeedMinutes!!,
                propsGuide = propsGuide!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StaticPropPackConfig> = this.constructorRef ?:
                StaticPropPackConfig::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Map::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For example, if only cameraOpenTaskNeedMinutes is present, mask0 is 0xfffffffd. Bit
            // 1 is still set, so propsGuide takes its emptyMap default and the null passed for it
            // is ignored; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                cameraOpenTaskNeedMinutes,
                propsGuide,
                `mask0`,
                null
                )
        }
    }

    /**
     * Writes a JSON object with both keys; a null value throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: StaticPropPackConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cameraOpenTaskNeedMinutes")
        longAdapter.toJson(writer, value_.cameraOpenTaskNeedMinutes)
        writer.name("propsGuide")
        mapOfStringAnyAdapter.toJson(writer, value_.propsGuide)
        writer.endObject()
    }
}
