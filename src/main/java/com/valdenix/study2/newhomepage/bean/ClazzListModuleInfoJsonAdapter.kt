/*
 * Reads and writes ClazzListModuleInfo as a JSON object with the keys moduleCode, idx,
 * moduleConfig and moduleData, handing each value to a per-type adapter taken from the Moshi
 * instance at construction. fromJson records in a bit mask which of the first three keys it saw.
 * If all three appeared it calls the constructor directly; otherwise it calls the defaults
 * constructor through reflection, so absent keys take their declared defaults. moduleData has no
 * bit and is required on both paths.
 */
package com.valdenix.study2.newhomepage.bean

import com.valdenix.study2.homepage.courselist2.model.ClazzListResData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzListModuleInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClazzListModuleInfo>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must stay in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleConfig", "moduleData")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "idx")

  private val moduleConfigAdapter: JsonAdapter<StudyCenterModuleConfig> =
      moshi.adapter(StudyCenterModuleConfig::class.java, emptySet(), "moduleConfig")

  private val moduleDataAdapter: JsonAdapter<ClazzListResData> =
      moshi.adapter(ClazzListResData::class.java, emptySet(), "moduleData")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ClazzListModuleInfo").append(')') }

  @Volatile
  private var constructorRef: Constructor<ClazzListModuleInfo>? = null

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ClazzListModuleInfo {
    var moduleCode: String? = null
    var idx: Int? = 0
    var moduleConfig: StudyCenterModuleConfig? = null
    var moduleData: ClazzListResData? = null
    // Starts with every bit set, and bits 0, 1 and 2 are cleared as moduleCode, idx and
    // moduleConfig are read, so a bit still set means that parameter should take its default.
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
          moduleConfig = moduleConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleConfig",
              "moduleConfig", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        // moduleData clears no bit because it has no default; a repeated key simply overwrites the
        // earlier value, as it does for every field.
        3 -> moduleData = moduleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleData",
            "moduleData", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, meaning every defaulted key was present.
    // For example, JSON with only moduleCode and moduleData clears bit 0 alone, so mask0 is -2 and
    // the reflective branch runs, giving idx and moduleConfig their defaults.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ClazzListModuleInfo(
        moduleCode = moduleCode!!,
        idx = idx!!,
        moduleConfig = moduleConfig!!,
        moduleData = moduleData ?: throw Util.missingProperty("moduleData", "moduleData", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ClazzListModuleInfo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, StudyCenterModuleConfig::class.java, ClazzListResData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the defaults constructor's parameter list: the four values, then the
      // mask, then null for the marker parameter.
      localConstructor.newInstance(
          moduleCode,
          idx,
          moduleConfig,
          moduleData ?: throw Util.missingProperty("moduleData", "moduleData", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Always writes all four keys in a fixed order, even values equal to their defaults; a null
   * value is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ClazzListModuleInfo?) {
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
