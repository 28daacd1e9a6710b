/*
 * Converts AdConfigData to and from JSON objects with Moshi. fromJson matches each key against
 * options, reads values through the shared Int and String adapters, and clears one bit of a mask
 * for each key it reads. The mask then picks either the plain constructor or the reflective
 * defaults constructor cached in constructorRef. toJson writes all six fields in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * *
 *
 * ad config
 *
 */
internal class AdConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdConfigData>() {
  /**
   * Order matters: selectName returns the index in this list, and both the when branches and the
   * mask bits (bit i for index i) depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adsenseId", "icon", "width",
      "height", "recommendedFlag", "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "adsenseId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  @Volatile
  private var constructorRef: Constructor<AdConfigData>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AdConfigData").append(')')
    }

  override fun fromJson(reader: JsonReader): AdConfigData {
    var adsenseId: Int? = 0
    var icon: String? = null
    var width: Int? = 0
    var height: Int? = 0
    var recommendedFlag: Int? = 0
    var title: String? = null
    // Every bit starts set, which means "use the default"; reading a key clears its bit, so after
    // the loop the low six bits mark the absent fields.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adsenseId = intAdapter.fromJson(reader)
          // An explicit JSON null throws instead of falling back to the default, because the
          // property is non-null.
          if (adsenseId == null) throw Util.unexpectedNull("adsenseId", "adsenseId", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          icon = stringAdapter.fromJson(reader)
          if (icon == null) throw Util.unexpectedNull("icon", "icon", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          width = intAdapter.fromJson(reader)
          if (width == null) throw Util.unexpectedNull("width", "width", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          height = intAdapter.fromJson(reader)
          if (height == null) throw Util.unexpectedNull("height", "height", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          recommendedFlag = intAdapter.fromJson(reader)
          if (recommendedFlag == null) throw Util.unexpectedNull("recommendedFlag",
              "recommendedFlag", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) throw Util.unexpectedNull("title", "title", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so extra fields do not make parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All six low bits are cleared only when every key appeared. Example: with only "icon" and
    // "title" present, the mask is 0xffffffdd, so bits 0, 2, 3 and 4 stay set and the defaults
    // constructor supplies adsenseId, width, height and recommendedFlag.
    if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdConfigData(adsenseId!!, icon!!, width!!, height!!, recommendedFlag!!, title!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdConfigData> = this.constructorRef ?: AdConfigData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments whose mask bit is set are ignored, so the nulls held for absent strings never
      // reach the object; the final null fills the marker parameter.
      return localConstructor.newInstance(adsenseId, icon, width, height, recommendedFlag, title,
          mask, null)
    }
  }

  /**
   * Every field is written, even when it equals its default; a null value throws, so nullable use
   * needs nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: AdConfigData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adsenseId")
    intAdapter.toJson(writer, value.adsenseId)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("width")
    intAdapter.toJson(writer, value.width)
    writer.name("height")
    intAdapter.toJson(writer, value.height)
    writer.name("recommendedFlag")
    intAdapter.toJson(writer, value.recommendedFlag)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
