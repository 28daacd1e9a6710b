/*
 * Converts PsychologyTestTemplateData to and from a JSON object with the keys moduleCode, idx,
 * moduleConfig and psyTestData, handing each value to a Moshi adapter for its type. Reading
 * records in a bit mask which keys arrived. It builds the object through the plain constructor
 * when all four did, and otherwise through Kotlin's defaults constructor, which is looked up by
 * reflection and cached. Writing always emits all four keys in that order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PsychologyTestTemplateDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<PsychologyTestTemplateData>() {
  /**
   * The key order here fixes the indices that selectName returns, and the when branches in
   * fromJson match on them, so reordering one without the other sends values to the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("moduleCode", "idx", "moduleConfig", "psyTestData")

  private val moduleCodeAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val moduleConfigAdapter: JsonAdapter<PsychologyTestConfigData> =
      moshi.adapter(PsychologyTestConfigData::class.java, emptySet(), "moduleConfig")

  private val psyTestDataAdapter: JsonAdapter<PsychologyTestData> =
      moshi.adapter(PsychologyTestData::class.java, emptySet(), "psyTestData")

  /**
   * This is filled on the first fromJson call that lacks a key and reused afterwards. It is
   * volatile so that one thread sees a constructor stored by another.
   */
  @Volatile
  private var constructorRef: Constructor<PsychologyTestTemplateData>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("PsychologyTestTemplateData").append(')')
  }

  override fun fromJson(reader: JsonReader): PsychologyTestTemplateData {
    var moduleCode: String? = null
    // This starts at 0 rather than null because the reflective call passes it to a primitive int
    // parameter, which newInstance cannot receive as null.
    var idx: Int? = 0
    var moduleConfig: PsychologyTestConfigData? = null
    var psyTestData: PsychologyTestData? = null
    reader.beginObject()
    // All bits start set, and each key read clears its own bit: moduleCode clears bit 0, idx bit
    // 1, moduleConfig bit 2 and psyTestData bit 3. An explicit JSON null for any key throws
    // instead, and a repeated key overwrites the earlier value.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          moduleCode = moduleCodeAdapter.fromJson(reader)
          if (moduleCode == null) {
              throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          idx = idxAdapter.fromJson(reader)
          if (idx == null) {
              throw Util.unexpectedNull("idx", "idx", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          moduleConfig = moduleConfigAdapter.fromJson(reader)
          if (moduleConfig == null) {
              throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          psyTestData = psyTestDataAdapter.fromJson(reader)
          if (psyTestData == null) {
              throw Util.unexpectedNull("psyTestData", "psyTestData", reader)
          }
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals this value only when every key was seen. For example, with just moduleCode
    // and psyTestData the mask is 0xfffffff6, so the else branch runs, and bits 1 and 2 tell the
    // defaults constructor that idx and moduleConfig were not read.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters are present
      return PsychologyTestTemplateData(
          moduleCode!!,
          idx!!,
          moduleConfig!!,
          psyTestData!!
      )
    } else {
      val localConstructor = this.constructorRef ?:
          PsychologyTestTemplateData::class.java.getDeclaredConstructor(
              String::class.java,
              Int::class.javaPrimitiveType,
              PsychologyTestConfigData::class.java,
              PsychologyTestData::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).apply {
          this@PsychologyTestTemplateDataJsonAdapter.constructorRef = this
      }
      return localConstructor.newInstance(moduleCode, idx, moduleConfig, psyTestData, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PsychologyTestTemplateData?) {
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
    writer.name("psyTestData")
    psyTestDataAdapter.toJson(writer, value_.psyTestData)
    writer.endObject()
  }
}
