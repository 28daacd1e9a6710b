/*
 * Converts ShortVideoFollowData to and from a JSON object whose only key is specialEffectsInfo,
 * handing the nested value to an adapter taken from Moshi. fromJson notes in a bit mask whether
 * the key was read. It calls the constructor directly if the key was read, or otherwise calls the
 * Kotlin defaults constructor, looked up by reflection and cached in constructorRef.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jalnolor.model.SpecialEffectsInfo
import java.lang.reflect.Constructor

class ShortVideoFollowDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShortVideoFollowData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("specialEffectsInfo")

  private val specialEffectsInfoAdapter: JsonAdapter<SpecialEffectsInfo> =
      moshi.adapter(SpecialEffectsInfo::class.java, emptySet(), "specialEffectsInfo")

  @Volatile
  private var constructorRef: Constructor<ShortVideoFollowData>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ShortVideoFollowData").append(')')
  }

  override fun fromJson(reader: JsonReader): ShortVideoFollowData {
    var specialEffectsInfo: SpecialEffectsInfo? = null
    // Every bit starts set; bit 0 is cleared when specialEffectsInfo is read, and a repeated key
    // just overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here rather than falling back to the default.
        0 -> {
          // specialEffectsInfo
          specialEffectsInfo = specialEffectsInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("specialEffectsInfo", "specialEffectsInfo", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {} leaves mask0 at -1, which fails this test and takes the reflective branch.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ShortVideoFollowData(
          specialEffectsInfo = specialEffectsInfo!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ShortVideoFollowData> = this.constructorRef ?:
          ShortVideoFollowData::class.java.getDeclaredConstructor(SpecialEffectsInfo::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bit 0 still set makes the constructor use the declared default, so the null first argument
      // is not used; the last null fills the marker parameter.
      return localConstructor.newInstance(
          specialEffectsInfo,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ShortVideoFollowData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("specialEffectsInfo")
    specialEffectsInfoAdapter.toJson(writer, value.specialEffectsInfo)
    writer.endObject()
  }
}
