/*
 * Reads and writes HorScrollTemplateData with Moshi. It matches moduleCode, idx and moduleConfig
 * through the options table and hands each value to a string, int or HorScrollConfigData adapter.
 * fromJson tracks the keys it saw in a three-bit mask. When any key is missing, it falls back to
 * Kotlin's defaults constructor, which it looks up once and caches in constructorRef.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HorScrollTemplateDataJsonAdapter(moshi: Moshi) : JsonAdapter<HorScrollTemplateData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx", "moduleConfig")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "idx")

  private val configAdapter: JsonAdapter<HorScrollConfigData> =
      moshi.adapter(HorScrollConfigData::class.java, emptySet(), "moduleConfig")

  @Volatile
  private var constructorRef: Constructor<HorScrollTemplateData>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("HorScrollTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): HorScrollTemplateData {
    var moduleCode: String? = null
    // 0 is only a placeholder for the primitive int parameter when idx is absent; the mask then
    // makes the constructor use the declared default of -1 instead.
    var idx: Int? = 0
    var moduleConfig: HorScrollConfigData? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unrecognised keys are skipped together with their whole value, so they never affect
          // the mask.
          reader.skipValue()
        }
        0 -> {
          moduleCode = stringAdapter.fromJson(reader)
          if (moduleCode == null) {
            throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          idx = intAdapter.fromJson(reader)
          if (idx == null) {
            throw Util.unexpectedNull("idx", "idx", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          moduleConfig = configAdapter.fromJson(reader)
          if (moduleConfig == null) {
            throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 were all cleared. Example: an object with only moduleConfig
    // gives -1 and ~4 = 0xfffffffb; bits 0 and 1 stay set, so the reflective call fills moduleCode
    // with "" and idx with -1.
    if (mask0 == 0xfffffff8.toInt()) {
      return HorScrollTemplateData(
          moduleCode!!,
          idx!!,
          moduleConfig!!
      )
    }
    // The signature is the three properties plus the int mask and Moshi's marker type, and the
    // last argument passed for it is null.
    val constructorRef =
        this.constructorRef ?: HorScrollTemplateData::class.java.getDeclaredConstructor(
        String::class.java, Int::class.javaPrimitiveType, HorScrollConfigData::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it }
    return constructorRef.newInstance(
        moduleCode,
        idx,
        moduleConfig,
        mask0,
        null
    )
  }

  /**
   * Writes all three keys even when they hold their default values, and throws on a null value
   * unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: HorScrollTemplateData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value_.moduleCode)
    writer.name("idx")
    intAdapter.toJson(writer, value_.idx)
    writer.name("moduleConfig")
    configAdapter.toJson(writer, value_.moduleConfig)
    writer.endObject()
  }
}
