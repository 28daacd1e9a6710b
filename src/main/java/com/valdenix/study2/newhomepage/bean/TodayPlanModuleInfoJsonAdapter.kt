/*
 * Converts TodayPlanModuleInfo to and from a JSON object using Moshi adapters built once per
 * instance for each of its four property types. Reading matches key names against a fixed option
 * list, keeps the last value seen for each key, and then builds the object; writing emits all four
 * keys in that same order. A key present with a JSON null fails, while an absent key falls back to
 * a default, except moduleData, which is required.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TodayPlanModuleInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TodayPlanModuleInfo>() {
  /**
   * selectName returns the position in this list, so the when branches in fromJson depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx", "moduleConfig", "moduleData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "moduleCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "idx")

  private val moduleConfigAdapter: JsonAdapter<StudyCenterModuleConfig> = moshi.adapter(StudyCenterModuleConfig::class.java, emptySet(), "moduleConfig")

  private val moduleDataAdapter: JsonAdapter<TodayPlanResData> = moshi.adapter(TodayPlanResData::class.java, emptySet(), "moduleData")

  override fun toString(): String = "GeneratedJsonAdapter(TodayPlanModuleInfo)"

  override fun fromJson(reader: JsonReader): TodayPlanModuleInfo {
    var moduleCode: String? = null
    var idx: Int? = null
    var moduleConfig: StudyCenterModuleConfig? = null
    var moduleData: TodayPlanResData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // Example: "moduleCode": null throws here, but leaving the key out yields
        // StudyCenterModuleCodeEnum.NONE.moduleCode below.
        0 -> moduleCode = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
        1 -> idx = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
        2 -> moduleConfig = this.moduleConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
        3 -> moduleData = this.moduleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleData", "moduleData", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These defaults repeat the data class defaults because the constructor is called with every
    // argument.
    return TodayPlanModuleInfo(
        moduleCode = moduleCode ?: StudyCenterModuleCodeEnum.NONE.moduleCode,
        idx = idx ?: 0,
        moduleConfig = moduleConfig ?: StudyCenterModuleConfig(),
        moduleData = moduleData ?: throw Util.missingProperty("moduleData", "moduleData", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TodayPlanModuleInfo?) {
    // Null values are rejected here; nullSafe() wraps this adapter so that null can be written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    this.stringAdapter.toJson(writer, value_.moduleCode)
    writer.name("idx")
    this.intAdapter.toJson(writer, value_.idx)
    writer.name("moduleConfig")
    this.moduleConfigAdapter.toJson(writer, value_.moduleConfig)
    writer.name("moduleData")
    this.moduleDataAdapter.toJson(writer, value_.moduleData)
    writer.endObject()
  }
}
