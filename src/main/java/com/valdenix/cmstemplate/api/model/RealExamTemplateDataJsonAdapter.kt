/*
 * Moshi adapter for RealExamTemplateData. fromJson reads the keys moduleCode, idx, moduleConfig
 * and realExamData through their own delegate adapters and tracks which ones appeared in a bit
 * mask. When all four arrived it calls the normal constructor; otherwise it uses a reflective
 * default-arguments constructor kept in cachedConstructor. Unknown keys are skipped, and a JSON
 * null for any known key throws. toJson always writes all four keys, including default values.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RealExamTemplateDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RealExamTemplateData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleConfig", "realExamData")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val moduleConfigAdapter: JsonAdapter<RealExamConfigData> =
      moshi.adapter(RealExamConfigData::class.java, emptySet(), "moduleConfig")

  private val realExamDataAdapter: JsonAdapter<RealExamData> =
      moshi.adapter(RealExamData::class.java, emptySet(), "realExamData")

  @Volatile
  private var cachedConstructor: Constructor<RealExamTemplateData>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("RealExamTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): RealExamTemplateData {
    var moduleCode: String? = null
    // The 0 is only a placeholder: if idx is missing, its mask bit stays set and the constructor
    // uses the class default of -1 instead.
    var idx: Int? = 0
    var moduleConfig: RealExamConfigData? = null
    var realExamData: RealExamData? = null
    // Bits 0 to 3 follow the options order. Reading a key clears its bit, and a repeated key
    // simply overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          moduleCode = moduleCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
              "moduleCode", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          idx = idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          moduleConfig = moduleConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "moduleConfig", "moduleConfig", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          realExamData = realExamDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "realExamData", "realExamData", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all four bits are cleared, every argument is real. For example,
    // {"idx":3,"moduleConfig":{...}} leaves 0xfffffff9, so moduleCode becomes "" and realExamData
    // becomes RealExamData() through the default path.
    if (mask0 == 0xfffffff0.toInt()) {
      return RealExamTemplateData(
        moduleCode!!,
        idx!!,
        moduleConfig!!,
        realExamData!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RealExamTemplateData> = this.cachedConstructor ?:
          RealExamTemplateData::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
              RealExamConfigData::class.java, RealExamData::class.java, Int::class.java,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      return localConstructor.newInstance(
          moduleCode,
          idx,
          moduleConfig,
          realExamData,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RealExamTemplateData?) {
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
    writer.name("realExamData")
    realExamDataAdapter.toJson(writer, value.realExamData)
    writer.endObject()
  }
}
