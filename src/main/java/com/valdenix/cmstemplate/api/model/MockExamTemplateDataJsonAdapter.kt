/*
 * Converts MockExamTemplateData to and from a JSON object with the keys moduleCode, idx,
 * moduleConfig and mockExamData, each handled by its own adapter from Moshi. fromJson clears one
 * mask bit for each key it reads. When all four were present it builds the object directly;
 * otherwise it uses a cached reflective constructor that applies the class defaults for the rest.
 * Unknown keys are skipped, a JSON null for a known key throws, and toJson writes all four keys in
 * that fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@Suppress("NAME_SHADOWING", "DEPRECATION")
class MockExamTemplateDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MockExamTemplateData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleConfig", "mockExamData")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val mockExamConfigDataAdapter: JsonAdapter<MockExamConfigData> =
      moshi.adapter(MockExamConfigData::class.java, emptySet(), "moduleConfig")

  private val mockExamDataAdapter: JsonAdapter<MockExamData> = moshi.adapter(MockExamData::class.java,
      emptySet(), "mockExamData")

  @Volatile
  private var constructorRef: Constructor<MockExamTemplateData>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MockExamTemplateData").append(')')
  }

  override fun fromJson(reader: JsonReader): MockExamTemplateData {
    var moduleCode_: String? = null
    // 0 only fills the primitive slot: with idx absent, bit 1 stays set and the class default -1
    // applies, not 0.
    var idx_: Int? = 0
    var config_: MockExamConfigData? = null
    var data_: MockExamData? = null
    // Bits 0 to 3 track moduleCode, idx, moduleConfig and mockExamData. Each bit is cleared only
    // after a non-null value is read for its key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          moduleCode_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
              "moduleCode", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          idx_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          config_ = mockExamConfigDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleConfig",
              "moduleConfig", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          data_ = mockExamDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mockExamData",
              "mockExamData", reader)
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
    // Reading all four keys gives 0xfffffff0 (-16). With only moduleCode and idx, the mask is
    // 0xfffffffc and bits 2 and 3 remain set, so moduleConfig and mockExamData get
    // MockExamConfigData() and MockExamData().
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      MockExamTemplateData(
          moduleCode = moduleCode_!!,
          idx = idx_!!,
          moduleConfig = config_!!,
          mockExamData = data_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<MockExamTemplateData> = this.constructorRef ?:
          MockExamTemplateData::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, MockExamConfigData::class.java, MockExamData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      localConstructor.newInstance(
          moduleCode_,
          idx_,
          config_,
          data_,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null value rather than writing JSON null. Callers that need null must wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: MockExamTemplateData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value.moduleCode)
    writer.name("idx")
    intAdapter.toJson(writer, value.idx)
    writer.name("moduleConfig")
    mockExamConfigDataAdapter.toJson(writer, value.moduleConfig)
    writer.name("mockExamData")
    mockExamDataAdapter.toJson(writer, value.mockExamData)
    writer.endObject()
  }
}
