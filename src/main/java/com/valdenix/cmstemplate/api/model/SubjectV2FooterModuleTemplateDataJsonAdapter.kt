/*
 * Converts SubjectV2FooterModuleTemplateData to and from a JSON object with the keys moduleCode,
 * idx and moduleData, and hands each value to an adapter obtained from Moshi. fromJson records in
 * a bit mask which keys arrived. When all three arrived it calls the constructor directly.
 * Otherwise it looks up and caches the Kotlin defaults constructor, and the mask tells that
 * constructor which parameters take their declared defaults. toJson always writes all three keys
 * in that fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectV2FooterModuleTemplateDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubjectV2FooterModuleTemplateData>() {
  /**
   * The index selectName returns for a key is also the mask bit that key clears in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx", "moduleData")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val moduleDataAdapter: JsonAdapter<SubjectV2FooterData> =
      moshi.adapter(SubjectV2FooterData::class.java, emptySet(), "moduleData")

  /**
   * Filled on the first reflective lookup; volatile so other threads see it, and a race between
   * threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SubjectV2FooterModuleTemplateData>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SubjectV2FooterModuleTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): SubjectV2FooterModuleTemplateData {
    var moduleCode: String? = null
    // Starts at 0 rather than null because the reflective constructor takes a primitive int, and
    // passing null for it would fail; when idx is absent its bit stays set, so this 0 is ignored.
    var idx: Int? = 0
    var moduleData: SubjectV2FooterData? = null
    // Every bit starts set and each key read clears its own bit, so a set bit marks an absent
    // parameter; if a key repeats, the last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          moduleCode = moduleCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
              "moduleCode", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          idx = idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          moduleData = moduleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleData",
              "moduleData", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For JSON with moduleCode and moduleData but no idx, the mask is 0xfffffffa rather than
    // 0xfffffff8, so the reflective branch runs with bit 1 still set.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubjectV2FooterModuleTemplateData(
        moduleCode = moduleCode!!,
        idx = idx!!,
        moduleData = moduleData!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SubjectV2FooterModuleTemplateData> =
          this.constructorRef ?:
          SubjectV2FooterModuleTemplateData::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, SubjectV2FooterData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          moduleCode,
          idx,
          moduleData,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubjectV2FooterModuleTemplateData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    moduleCodeAdapter.toJson(writer, value_.moduleCode)
    writer.name("idx")
    idxAdapter.toJson(writer, value_.idx)
    writer.name("moduleData")
    moduleDataAdapter.toJson(writer, value_.moduleData)
    writer.endObject()
  }
}
