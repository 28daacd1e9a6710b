/*
 * Converts MineNPSTemplateData to and from a JSON object keyed moduleCode, idx and moduleData,
 * handing each value to an adapter taken from the Moshi instance at construction. Reading walks
 * the object once, skips unknown keys, rejects explicit nulls, and records which keys appeared in
 * a bitmask. It then calls the plain constructor or a reflective one that receives the mask.
 * Writing emits all three keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.valdenix.nps.data.NpsData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MineNPSTemplateDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MineNPSTemplateData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx", "moduleData")

  private val moduleCodeAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "idx")

  private val moduleDataAdapter: JsonAdapter<NpsData> =
    moshi.adapter(NpsData::class.java, emptySet(), "moduleData")

  /**
   * Capacity 41 is the exact result length: 21 for the prefix, 19 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("MineNPSTemplateData").append(')')
  }

  override fun fromJson(reader: JsonReader): MineNPSTemplateData {
    var moduleCode: String? = null
    // Starts at 0 rather than null because the reflective constructor takes a primitive int, which
    // cannot receive null when idx is absent.
    var idx: Int? = 0
    var moduleData: NpsData? = null
    // All bits start set, and each key read clears its bit (1, 2 or 4); a repeated key clears the
    // same bit again, and its later value wins.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          moduleCode = this.moduleCodeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          idx = this.idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          moduleData = this.moduleDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("moduleData", "moduleData", reader)
          mask = mask and (4.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1, 2 and 4 cleared is -8, so every key appeared and the !! assertions cannot
    // fail.
    if (mask == -8) {
      return MineNPSTemplateData(
        moduleCode!!,
        idx!!,
        moduleData!!
      )
    } else {
      // Some fields were absent: use the synthetic constructor so their defaults apply.
      val localConstructor = this.cachedConstructor
      val localConstructor0: Constructor<MineNPSTemplateData> = localConstructor ?:
          MineNPSTemplateData::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, NpsData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it
      }
      // Set bits mark absent fields: with idx missing, mask = -1 & ~1 & ~4 = -6, leaving bit 2
      // set; the trailing null fills the marker parameter.
      return localConstructor0.newInstance(moduleCode, idx, moduleData, mask, null)
    }
  }

  @Volatile
  private var cachedConstructor: Constructor<MineNPSTemplateData>? = null

  override fun toJson(writer: JsonWriter, value_: MineNPSTemplateData?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("moduleCode")
    this.moduleCodeAdapter.toJson(writer, value_.moduleCode)
    writer.name("idx")
    this.idxAdapter.toJson(writer, value_.idx)
    writer.name("moduleData")
    this.moduleDataAdapter.toJson(writer, value_.moduleData)
    writer.endObject()
  }
}
