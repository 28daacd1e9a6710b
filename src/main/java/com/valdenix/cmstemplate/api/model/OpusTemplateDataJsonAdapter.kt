/*
 * Maps OpusTemplateData to a JSON object with the keys moduleCode, idx, moduleConfig and
 * moduleData, using Moshi adapters for each value type, including those for OpusConfigData and
 * OpusData. fromJson clears one mask bit per key it reads. With all four keys present it calls the
 * constructor directly; otherwise it passes the values and the mask to the defaults constructor,
 * which is looked up once by reflection and cached.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpusTemplateDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpusTemplateData>() {
  /**
   * The fourth name is the JSON key moduleData, not the property name opusData.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleConfig", "moduleData")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val moduleConfigAdapter: JsonAdapter<OpusConfigData> =
      moshi.adapter(OpusConfigData::class.java, emptySet(), "moduleConfig")

  private val opusDataAdapter: JsonAdapter<OpusData> = moshi.adapter(OpusData::class.java,
      emptySet(), "opusData")

  @Volatile
  private var constructorRef: Constructor<OpusTemplateData>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OpusTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): OpusTemplateData {
    var moduleCode: String? = null
    // Starts at 0 rather than null because the reflective constructor takes a primitive int, and a
    // null there would fail. When idx is absent its mask bit stays set, and the default -1
    // replaces this 0.
    var idx: Int? = 0
    var moduleConfig: OpusConfigData? = null
    var opusData: OpusData? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          moduleCode = moduleCodeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moduleCode", "moduleCode", reader)
          mask0 = mask0 and (0xFFFFFFFF.toInt() - 0x00000001)
        }
        1 -> {
          idx = idxAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("idx", "idx", reader)
          mask0 = mask0 and (0xFFFFFFFF.toInt() - 0x00000002)
        }
        2 -> {
          moduleConfig = moduleConfigAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
          mask0 = mask0 and (0xFFFFFFFF.toInt() - 0x00000004)
        }
        3 -> {
          opusData = opusDataAdapter.fromJson(reader) ?: throw
              // The error names both the property opusData and the JSON key moduleData.
              Util.unexpectedNull("opusData", "moduleData", reader)
          mask0 = mask0 and (0xFFFFFFFF.toInt() - 0x00000008)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF0 means all four low bits are cleared. With only moduleCode and idx present the
    // mask is 0xFFFFFFFC, so bits 4 and 8 make moduleConfig and opusData take OpusConfigData() and
    // OpusData().
    if (mask0 == 0xFFFFFFF0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OpusTemplateData(
          moduleCode = moduleCode!!,
          idx = idx!!,
          moduleConfig = moduleConfig!!,
          opusData = opusData!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OpusTemplateData> = this.constructorRef ?:
          OpusTemplateData::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, OpusConfigData::class.java, OpusData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          moduleCode,
          idx,
          moduleConfig,
          opusData,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property, defaults included, so a round trip through fromJson always takes the
   * direct-constructor path.
   */
  override fun toJson(writer: JsonWriter, value_: OpusTemplateData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    moduleCodeAdapter.toJson(writer, value_.moduleCode)
    writer.name("idx")
    idxAdapter.toJson(writer, value_.idx)
    writer.name("moduleConfig")
    moduleConfigAdapter.toJson(writer, value_.moduleConfig)
    writer.name("moduleData")
    opusDataAdapter.toJson(writer, value_.opusData)
    writer.endObject()
  }
}
