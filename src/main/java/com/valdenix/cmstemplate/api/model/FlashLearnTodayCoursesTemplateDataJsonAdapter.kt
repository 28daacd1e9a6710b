/*
 * Reads and writes FlashLearnTodayCoursesTemplateData as a JSON object with four fixed keys,
 * delegating each value to an adapter for its own type. While reading, fromJson clears one mask
 * bit per key it meets and builds the object in one of two ways. If every key was seen, it calls
 * the constructor directly; otherwise it passes the mask to the class's defaults constructor,
 * found once by reflection. Writing emits every field.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashLearnTodayCoursesTemplateDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FlashLearnTodayCoursesTemplateData>() {
  /**
   * selectName returns the position in this list, so reordering it would misroute values and mask
   * bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleConfig", "moduleData")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "idx")

  private val moduleConfigAdapter: JsonAdapter<FlashTodayCoursesConfigData> =
      moshi.adapter(FlashTodayCoursesConfigData::class.java, emptySet(), "moduleConfig")

  private val moduleDataAdapter: JsonAdapter<FlashTodayCoursesData> =
      moshi.adapter(FlashTodayCoursesData::class.java, emptySet(), "moduleData")

  /**
   * Set on the first partial read and reused afterwards; volatile so other threads see the stored
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FlashLearnTodayCoursesTemplateData>? = null

  /**
   * 56 is the exact output length: 21 prefix characters, 34 for the class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("FlashLearnTodayCoursesTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): FlashLearnTodayCoursesTemplateData {
    var moduleCode: String? = null
    // Seeded with 0 because the reflective call needs a non-null value for the primitive int slot;
    // the set mask bit makes the class use its own default instead.
    var idx: Int? = 0
    var moduleConfig: FlashTodayCoursesConfigData? = null
    var moduleData: FlashTodayCoursesData? = null
    // Starts as all ones; each branch clears the bit of the key it read, so a bit still set
    // afterwards marks a missing parameter.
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
          // A null value under a known key is an error, not a request for the default.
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
    // 0xfffffff0 means bits 0x1 to 0x8 were all cleared. Example: JSON without idx leaves mask0 at
    // 0xfffffff2, so the reflective path runs and the class gives idx its declared default of -1.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters were present in the JSON.
      return FlashLearnTodayCoursesTemplateData(
          moduleCode = moduleCode!!,
          idx = idx!!,
          moduleConfig = moduleConfig!!,
          moduleData = moduleData!!
      )
    }
    // Some parameters are missing; use the synthetic default constructor via reflection.
    val localConstructor: Constructor<FlashLearnTodayCoursesTemplateData> = this.constructorRef ?:
        FlashLearnTodayCoursesTemplateData::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, FlashTodayCoursesConfigData::class.java,
        FlashTodayCoursesData::class.java, Int::class.javaPrimitiveType,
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
   * Writes all four keys unconditionally, so the result always parses back through the all-present
   * branch.
   */
  override fun toJson(writer: JsonWriter, value: FlashLearnTodayCoursesTemplateData?) {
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
