/*
 * Converts TofuBlockTemplateData to and from JSON with Moshi using the keys moduleCode, idx and
 * moduleConfig, the last holding a TofuBlockConfigData decoded by its own adapter. fromJson
 * records the keys it sees in a bit mask. With all three present it calls the constructor;
 * otherwise it uses a cached reflective constructor that applies the data class defaults for
 * missing keys. toJson writes all three keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TofuBlockTemplateDataJsonAdapter(moshi: Moshi) : JsonAdapter<TofuBlockTemplateData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleConfig")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "moduleCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "idx")

  /**
   * Delegates the nested moduleConfig object, including its table list, to the adapter Moshi
   * supplies for TofuBlockConfigData.
   */
  private val tofuBlockConfigDataAdapter: JsonAdapter<TofuBlockConfigData> =
      moshi.adapter<TofuBlockConfigData>(TofuBlockConfigData::class.java, emptySet(),
      "tofuBlockConfig")

  @Volatile
  private var constructorRef: Constructor<TofuBlockTemplateData>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TofuBlockTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): TofuBlockTemplateData {
    var moduleCode: String? = null
    var idx: Int? = 0
    var tofuBlockConfig: TofuBlockConfigData? = null
    // Bits 1, 2 and 4 stand for moduleCode, idx and moduleConfig; a bit still set after the loop
    // means that key never appeared.
    var mask: Int = 0.inv()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          moduleCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
              "moduleCode", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          // An explicit null for idx throws instead of yielding the -1 default.
          idx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          tofuBlockConfig = tofuBlockConfigDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tofuBlockConfig", "moduleConfig", reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three bits were cleared. For example, JSON with only moduleCode leaves
    // the mask at 0xfffffffe, so idx becomes -1 and tofuBlockConfig a default
    // TofuBlockConfigData().
    if (mask == 0xfffffff8.toInt()) {
      return TofuBlockTemplateData(
        moduleCode = moduleCode as String,
        idx = idx as Int,
        tofuBlockConfig = tofuBlockConfig as TofuBlockConfigData
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TofuBlockTemplateData> = this.constructorRef ?:
          TofuBlockTemplateData::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, TofuBlockConfigData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Arguments follow the parameter order, then the mask, then null for the marker; the values
      // for missing keys are placeholders that the constructor replaces.
      return localConstructor.newInstance(moduleCode, idx, tofuBlockConfig, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TofuBlockTemplateData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value_.moduleCode)
    writer.name("idx")
    intAdapter.toJson(writer, value_.idx)
    writer.name("moduleConfig")
    tofuBlockConfigDataAdapter.toJson(writer, value_.tofuBlockConfig)
    writer.endObject()
  }
}
