/*
 * Converts MineMenuTemplateData to and from a JSON object with the keys "moduleCode", "idx" and
 * "moduleConfig", using one Moshi adapter per property. fromJson reads the keys in any order,
 * skips unknown keys, rejects explicit nulls, and clears one bit of a mask for each key it reads.
 * If all three keys are present it calls the primary constructor directly; otherwise a cached,
 * reflectively found defaults constructor fills in the absent properties from the mask. toJson
 * writes all three fields in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MineMenuTemplateDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MineMenuTemplateData>() {
  /**
   * The index of each key here (0 to 2) must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx", "moduleConfig")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val moduleConfigAdapter: JsonAdapter<MineMenuModuleConfig> =
      moshi.adapter(MineMenuModuleConfig::class.java, emptySet(), "moduleConfig")

  @Volatile
  private var constructorRef: Constructor<MineMenuTemplateData>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MineMenuTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): MineMenuTemplateData {
    // This 0 is never kept: if idx is read it is overwritten, and if idx is absent bit 1 stays
    // set, so the constructor uses the default -1. Starting with a non-null value keeps the
    // primitive int slot of newInstance from receiving null.
    var idx: Int? = 0
    reader.beginObject()
    var moduleCode: String? = null
    var moduleConfig: MineMenuModuleConfig? = null
    // Bits 0, 1 and 2 track moduleCode, idx and moduleConfig, and each bit is cleared when its key
    // is read.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            moduleCode = moduleCodeAdapter.fromJson(reader)
            if (moduleCode == null) {
                throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
            }
            mask0 = mask0 and 0x1.inv()
        }
        1 -> {
            idx = idxAdapter.fromJson(reader)
            if (idx == null) {
                throw Util.unexpectedNull("idx", "idx", reader)
            }
            mask0 = mask0 and 0x2.inv()
        }
        2 -> {
            moduleConfig = moduleConfigAdapter.fromJson(reader)
            if (moduleConfig == null) {
                throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
            }
            mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were read. For
    // example, JSON with only moduleCode leaves 0xfffffffe, which takes the reflective path and
    // yields idx -1 and a default MineMenuModuleConfig().
    if (mask0 == 0xfffffff8.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return MineMenuTemplateData(
            moduleCode = moduleCode!!,
            idx = idx!!,
            moduleConfig = moduleConfig!!
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
            MineMenuTemplateData::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, MineMenuModuleConfig::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // The argument order here must match the parameter types above: the three properties, then
        // the mask, then null for the marker parameter.
        return localConstructor.newInstance(
            moduleCode,
            idx,
            moduleConfig,
            mask0,
            null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value: MineMenuTemplateData?) {
    // Null values are rejected here, so callers who need to write null wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    moduleCodeAdapter.toJson(writer, value.moduleCode)
    writer.name("idx")
    idxAdapter.toJson(writer, value.idx)
    writer.name("moduleConfig")
    moduleConfigAdapter.toJson(writer, value.moduleConfig)
    writer.endObject()
  }
}
