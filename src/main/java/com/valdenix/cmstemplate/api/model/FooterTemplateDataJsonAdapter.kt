/*
 * Moshi adapter that converts FooterTemplateData to and from a JSON object with the keys
 * moduleCode, idx and moduleConfig. fromJson reads each known key through a delegate adapter for
 * its type and records in a bitmask which keys appeared. If all three keys were seen, it calls the
 * primary constructor. Otherwise it calls Kotlin's synthetic default-argument constructor, which
 * is found once by reflection and cached, so missing properties take their declared defaults.
 * toJson writes the three properties back in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FooterTemplateDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FooterTemplateData>() {
  /**
   * Option indexes 0, 1 and 2 are the branches of the when in fromJson; the JSON key moduleConfig
   * feeds the templateConfig property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleConfig")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val templateConfigAdapter: JsonAdapter<TileTemplateConfigData> =
      moshi.adapter(TileTemplateConfigData::class.java, emptySet(), "templateConfig")

  @Volatile
  private var constructorRef: Constructor<FooterTemplateData>? = null

  override fun fromJson(reader: JsonReader): FooterTemplateData {
    var moduleCode: String? = null
    // Starts at 0 rather than null so that, when idx is absent, the reflective call can still
    // unbox it into the primitive int parameter.
    var idx: Int? = 0
    var templateConfig: TileTemplateConfigData? = null
    // All bits start set, and each key read clears its own bit (moduleCode bit 0, idx bit 1,
    // moduleConfig bit 2), so a bit still set marks a property that takes its default.
    var i = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          moduleCode = moduleCodeAdapter.fromJson(reader)
          if (moduleCode == null) {
            throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
          }
          i = i and 0xFFFFFFFE.toInt()
        }
        1 -> {
          idx = idxAdapter.fromJson(reader)
          if (idx == null) {
            throw Util.unexpectedNull("idx", "idx", reader)
          }
          i = i and 0xFFFFFFFD.toInt()
        }
        2 -> {
          templateConfig = templateConfigAdapter.fromJson(reader)
          if (templateConfig == null) {
            throw Util.unexpectedNull("templateConfig", "moduleConfig", reader)
          }
          i = i and 0xFFFFFFFB.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if only moduleCode and moduleConfig are present, bits 0 and 2 are cleared from -1,
    // giving 0xFFFFFFFA rather than 0xFFFFFFF8, so the default constructor runs with bit 1 set and
    // idx takes its default.
    return if (i == 0xFFFFFFF8.toInt()) {
      FooterTemplateData(
          moduleCode = moduleCode!!,
          idx = idx!!,
          templateConfig = templateConfig!!
      )
    } else {
      val localConstructor: Constructor<FooterTemplateData> = this.constructorRef ?:
          FooterTemplateData::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
          TileTemplateConfigData::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          moduleCode,
          idx,
          templateConfig,
          i,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FooterTemplateData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    moduleCodeAdapter.toJson(writer, value_.moduleCode)
    writer.name("idx")
    idxAdapter.toJson(writer, value_.idx)
    writer.name("moduleConfig")
    templateConfigAdapter.toJson(writer, value_.templateConfig)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FooterTemplateData").append(')') }
}
