/*
 * Converts FlashLearnRecoCoursesTemplateData to and from a JSON object with the keys moduleCode,
 * idx, moduleConfig and moduleData, handing each value to a per-type adapter taken from Moshi at
 * construction. fromJson records which keys arrived in a bit mask. If all four arrived it calls
 * the primary constructor; otherwise it calls a reflectively found defaults constructor that fills
 * the missing ones. toJson writes all four keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashLearnRecoCoursesTemplateDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FlashLearnRecoCoursesTemplateData>() {
  /**
   * The order of these names fixes the indices selectName returns, which the when branches and the
   * mask bits depend on: index 0 is bit 0x1 and index 3 is bit 0x8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleConfig", "moduleData")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "idx")

  private val moduleConfigAdapter: JsonAdapter<FlashTodayCoursesConfigData> =
      moshi.adapter(FlashTodayCoursesConfigData::class.java, emptySet(), "moduleConfig")

  private val moduleDataAdapter: JsonAdapter<FlashRecoCoursesModuleData> =
      moshi.adapter(FlashRecoCoursesModuleData::class.java, emptySet(), "moduleData")

  /**
   * Caches the defaults constructor after its first lookup, so later partial objects skip the
   * reflective search.
   */
  @Volatile
  private var constructorRef: Constructor<FlashLearnRecoCoursesTemplateData>? = null

  /**
   * The capacity 55 equals the output length: 21 prefix characters, 33 for the class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("FlashLearnRecoCoursesTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): FlashLearnRecoCoursesTemplateData {
    var moduleCode: String? = null
    // Starts at 0 rather than null because the defaults constructor takes a primitive int; while
    // the idx bit stays set, that placeholder is ignored in favour of the declared default.
    var idx: Int? = 0
    var moduleConfig: FlashTodayCoursesConfigData? = null
    var moduleData: FlashRecoCoursesModuleData? = null
    // Every bit starts set, meaning use the default. A repeated key overwrites the earlier value
    // and clears a bit that is already clear.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for any of the four keys throws an error naming the key; only an
          // absent key falls back to a default.
          moduleCode = moduleCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
              "moduleCode", reader)
          // The value was present, so clear its default bit in the mask.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          idx = idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
          // The value was present, so clear its default bit in the mask.
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          moduleConfig = moduleConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "moduleConfig", "moduleConfig", reader)
          // The value was present, so clear its default bit in the mask.
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          moduleData = moduleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleData",
              "moduleData", reader)
          // The value was present, so clear its default bit in the mask.
          mask0 = mask0 and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // Only the four low bits ever change. Example: with only moduleCode and idx present, mask0
    // ends as 0xfffffffc, so bits 0x4 and 0x8 stay set and moduleConfig and moduleData are
    // defaulted.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters were present in the JSON.
      return FlashLearnRecoCoursesTemplateData(
          moduleCode = moduleCode!!,
          idx = idx!!,
          moduleConfig = moduleConfig!!,
          moduleData = moduleData!!
      )
    }
    // Some parameters are missing; use the synthetic default constructor via reflection.
    val localConstructor: Constructor<FlashLearnRecoCoursesTemplateData> = this.constructorRef ?:
        FlashLearnRecoCoursesTemplateData::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, FlashTodayCoursesConfigData::class.java,
        FlashRecoCoursesModuleData::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        moduleCode, // 1: moduleCode
        idx, // 2: idx
        moduleConfig, // 3: moduleConfig
        moduleData, // 4: moduleData
        mask0, // 5: mask0
        null // 6: DefaultConstructorMarker
    )
  }

  /**
   * All four keys are written even when they hold defaults, so output read back by fromJson takes
   * the all-present path.
   */
  override fun toJson(writer: JsonWriter, value: FlashLearnRecoCoursesTemplateData?) {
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
    writer.name("moduleData")
    moduleDataAdapter.toJson(writer, value.moduleData)
    writer.endObject()
  }
}
