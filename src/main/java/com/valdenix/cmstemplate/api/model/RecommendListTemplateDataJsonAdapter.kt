/*
 * Reads and writes RecommendListTemplateData as a JSON object with the keys moduleCode, idx,
 * moduleConfig and moduleData, handing each value to an adapter taken from the Moshi instance at
 * construction. fromJson records which keys appeared in a bit mask. It uses that mask to choose
 * between the plain constructor and a reflective defaults constructor, which is cached in
 * constructorRef after the first lookup. toJson always writes all four keys in that fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.valdenix.coursedata.api.model.WaterFallData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecommendListTemplateDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecommendListTemplateData>() {
  /**
   * Positions in this list are the indexes selectName returns, so their order must match the
   * branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleConfig", "moduleData")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val moduleConfigAdapter: JsonAdapter<RecommendListConfig> =
      moshi.adapter(RecommendListConfig::class.java, emptySet(), "moduleConfig")

  private val moduleDataAdapter: JsonAdapter<WaterFallData> =
      moshi.adapter(WaterFallData::class.java, emptySet(), "moduleData")

  @Volatile
  private var constructorRef: Constructor<RecommendListTemplateData>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RecommendListTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): RecommendListTemplateData {
    var moduleCode: String? = null
    var idx: Int? = 0
    var moduleConfig: RecommendListConfig? = null
    var moduleData: WaterFallData? = null
    // -1 has every bit set; bits 0 to 3 stand for moduleCode, idx, moduleConfig and moduleData,
    // and each is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with a JSON null fails here rather than falling back to a
          // default.
          moduleCode = moduleCodeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          idx = idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          moduleConfig = moduleConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          moduleData = moduleDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("moduleData", "moduleData", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four properties were present, so the defaults constructor is not needed.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return RecommendListTemplateData(
        moduleCode = moduleCode as String,
        idx = idx as Int,
        moduleConfig = moduleConfig as RecommendListConfig,
        moduleData = moduleData as WaterFallData
      )
    } else {
      // Reached when any key was absent; for example, without idx the mask ends as 0xFFFFFFF2 with
      // bit 1 still set, so the defaults constructor supplies the class's own value for idx. The
      // looked-up signature lists the four properties, then the int mask and the marker type.
      val localConstructor: Constructor<RecommendListTemplateData> =
          this.constructorRef ?: RecommendListTemplateData::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, RecommendListConfig::class.java,
              WaterFallData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
              ).also { this.constructorRef = it }
      // Absent properties are passed as their starting null or 0; the mask bits still set tell the
      // constructor to ignore those arguments.
      return localConstructor.newInstance(
          moduleCode, 
          idx,
          moduleConfig,
          moduleData,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RecommendListTemplateData?) {
    // A null value throws instead of being written as JSON null.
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
    moduleDataAdapter.toJson(writer, value_.moduleData)
    writer.endObject()
  }
}
