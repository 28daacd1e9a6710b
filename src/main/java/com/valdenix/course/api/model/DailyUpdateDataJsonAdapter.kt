/*
 * Converts DailyUpdateData to and from JSON with Moshi, handing each field to a String, Boolean or
 * DailyUpdateDetailData adapter fetched once from the Moshi instance. Reading records in a bitmask
 * which of the five keys appeared. It then builds the object with the plain constructor, or with
 * Kotlin's default-argument constructor when any key was absent; that constructor is looked up by
 * reflection and cached. Writing always emits all five keys in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailyUpdateDataJsonAdapter(moshi: Moshi) : JsonAdapter<DailyUpdateData>() {
  /**
   * The positions here must match the indices in fromJson's when, with 0 for moduleCode through 4
   * for moduleDetail; reordering one without the other assigns values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "moduleName",
      "skipUrl", "isClick", "moduleDetail")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isClick")

  private val dailyUpdateDetailDataAdapter: JsonAdapter<DailyUpdateDetailData> =
      moshi.adapter(DailyUpdateDetailData::class.java, emptySet(), "moduleDetail")

  /**
   * Volatile so other threads see the cached constructor; two threads racing on the first lookup
   * just fetch the same constructor twice.
   */
  @Volatile
  private var constructorRef: Constructor<DailyUpdateData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "DailyUpdateData" + ")"

  override fun fromJson(reader: JsonReader): DailyUpdateData {
    var moduleCode: String? = null
    var moduleName: String? = null
    var skipUrl: String? = null
    var isClick: Boolean? = false
    var moduleDetail: DailyUpdateDetailData? = null
    // A set bit means that parameter still needs its default; reading a key clears bit 1, 2, 4, 8
    // or 16 for the five fields in declaration order.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields in the payload do
          // not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present key with an explicit JSON null fails through Util.unexpectedNull instead of
          // falling back to the default.
          moduleCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
              "moduleCode", reader)
          mask0 = mask0 and 1.inv() 
        }
        1 -> {
          moduleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleName",
              "moduleName", reader)
          mask0 = mask0 and 2.inv() 
        }
        2 -> {
          skipUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skipUrl",
              "skipUrl", reader)
          mask0 = mask0 and 4.inv() 
        }
        3 -> {
          isClick = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClick",
              "isClick", reader)
          mask0 = mask0 and 8.inv() 
        }
        4 -> {
          moduleDetail = dailyUpdateDetailDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moduleDetail", "moduleDetail", reader)
          mask0 = mask0 and 16.inv() 
        }
      }
    }
    reader.endObject()
    // All five keys read leaves -1 with bits 0 to 4 cleared, which is -32. With only moduleCode
    // and isClick present the mask is -10, so the else branch passes nulls and the constructor
    // uses defaults for the set bits.
    return if (mask0 == -32) {
      DailyUpdateData(
          moduleCode = moduleCode!!,
          moduleName = moduleName!!,
          skipUrl = skipUrl!!,
          isClick = isClick!!,
          moduleDetail = moduleDetail!!
      )
    } else {
      val localConstructor: Constructor<DailyUpdateData> = this.constructorRef ?:
          DailyUpdateData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType,
          DailyUpdateDetailData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          moduleCode,
          moduleName,
          skipUrl,
          isClick,
          moduleDetail,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DailyUpdateData?) {
    // Null is rejected here; callers needing null must wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value.moduleCode)
    writer.name("moduleName")
    stringAdapter.toJson(writer, value.moduleName)
    writer.name("skipUrl")
    stringAdapter.toJson(writer, value.skipUrl)
    writer.name("isClick")
    booleanAdapter.toJson(writer, value.isClick)
    writer.name("moduleDetail")
    dailyUpdateDetailDataAdapter.toJson(writer, value.moduleDetail)
    writer.endObject()
  }
}
