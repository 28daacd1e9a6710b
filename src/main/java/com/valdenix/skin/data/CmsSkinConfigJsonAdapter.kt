/*
 * Moshi adapter that reads and writes CmsSkinConfig as a JSON object with one optional
 * graySkinConfig key, handing the nested value to Moshi's GraySkinConfig adapter. fromJson records
 * in a bit mask which constructor parameters were present. It then either calls the constructor
 * directly or uses a reflectively looked-up defaults constructor, which is cached in
 * constructorRef.
 */
package com.valdenix.skin.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CmsSkinConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CmsSkinConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("graySkinConfig")

    private val nullableGraySkinConfigAdapter: JsonAdapter<GraySkinConfig?> =
        moshi.adapter(GraySkinConfig::class.java, emptySet(), "graySKinConfig")

    @Volatile
    private var constructorRef: Constructor<CmsSkinConfig>? = null

    override fun toString(): String {
        val result = StringBuilder(35)
        result.append("GeneratedJsonAdapter(").append("CmsSkinConfig").append(')')
        return result.toString()
    }

    override fun fromJson(reader: JsonReader): CmsSkinConfig {
        var graySKinConfig: GraySkinConfig? = null

        // All bits start set; clearing bit 0 records that graySkinConfig was read, including an
        // explicit null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    graySKinConfig = nullableGraySkinConfigAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                -1 -> {
                    // Unknown keys are skipped so that extra fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -0x2 means only bit 0 was cleared, so every parameter was supplied. For {} the mask
        // stays -1, and the defaults path supplies the declared default null.
        if (mask0 == -0x2) {
            return CmsSkinConfig(graySKinConfig)
        } else {
            val localConstructor: Constructor<CmsSkinConfig> =
                this.constructorRef
                    ?: CmsSkinConfig::class.java.getDeclaredConstructor(
                        GraySkinConfig::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which parameters to replace with their
            // declared defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(graySKinConfig, mask0, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CmsSkinConfig?,
    ) {
        // A null value is rejected with an exception rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("graySkinConfig")
        nullableGraySkinConfigAdapter.toJson(writer, value_.graySKinConfig)
        writer.endObject()
    }
}
