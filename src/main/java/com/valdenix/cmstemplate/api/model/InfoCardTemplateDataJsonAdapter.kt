/*
 * Converts InfoCardTemplateData to and from JSON with Moshi, giving each of the five keys its own
 * delegate adapter built once from the Moshi instance. Reading clears one bit of a mask for each
 * key found, skips unknown keys and rejects explicit nulls. The mask then picks either a direct
 * constructor call or a reflective call to the defaults constructor. Writing emits all five keys
 * in a fixed order. The cached constructor is the only state kept between calls.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName")
class InfoCardTemplateDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InfoCardTemplateData>() {
  /**
   * The name order here fixes the index that selectName returns, so moduleCode is 0 and
   * buryingPointData is 4, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleConfig", "moduleData", "buryingPointData")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val moduleConfigAdapter: JsonAdapter<InfoCardConfigData> =
      moshi.adapter(InfoCardConfigData::class.java, emptySet(), "moduleConfig")

  private val moduleDataAdapter: JsonAdapter<InfoCardData> =
      moshi.adapter(InfoCardData::class.java, emptySet(), "moduleData")

  private val buryingPointDataAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          String::class.java), emptySet(), "buryingPointData")

  @Volatile
  private var constructorRef: Constructor<InfoCardTemplateData>? = null

  /**
   * Capacity 42 is the exact result length: a 21-character prefix, a 20-character class name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("InfoCardTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): InfoCardTemplateData {
    var moduleCode: String? = null
    // idx starts at 0, not null, because the reflective call unboxes it into a primitive int
    // parameter, where null would fail; when idx is absent its mask bit stays set and the declared
    // default is used instead.
    var idx: Int? = 0
    var moduleConfig: InfoCardConfigData? = null
    var moduleData: InfoCardData? = null
    var buryingPointData: Map<String, String>? = null
    // All 32 bits start set; bits 0 to 4 stand for the five keys in options order and are cleared
    // as each key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            moduleCode = moduleCodeAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("moduleCode", "moduleCode", reader)
            mask0 = mask0 and (0x1.inv())
          }
        1 -> {
            idx = idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
            mask0 = mask0 and (0x2.inv())
          }
        2 -> {
            moduleConfig = moduleConfigAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
            mask0 = mask0 and (0x4.inv())
          }
        3 -> {
            moduleData = moduleDataAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("moduleData", "moduleData", reader)
            mask0 = mask0 and (0x8.inv())
          }
        4 -> {
            buryingPointData = buryingPointDataAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("buryingPointData", "buryingPointData", reader)
            mask0 = mask0 and (0x10.inv())
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits clear, so this holds only when every key appeared;
    // reading only moduleCode and idx leaves mask0 at 0xfffffffc, and the else branch runs with
    // bits 2 to 4 still set.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return InfoCardTemplateData(
          moduleCode = moduleCode as String,
          idx = idx as Int,
          moduleConfig = moduleConfig as InfoCardConfigData,
          moduleData = moduleData as InfoCardData,
          buryingPointData = buryingPointData as Map<String, String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InfoCardTemplateData> = this.constructorRef ?:
          InfoCardTemplateData::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, InfoCardConfigData::class.java, InfoCardData::class.java,
                Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The trailing mask tells the constructor which arguments to replace with defaults, and the
      // final null fills the marker parameter.
      return localConstructor.newInstance(
          moduleCode,
          idx,
          moduleConfig,
          moduleData,
          buryingPointData,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: InfoCardTemplateData?) {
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
    writer.name("buryingPointData")
    buryingPointDataAdapter.toJson(writer, value_.buryingPointData)
    writer.endObject()
  }
}
