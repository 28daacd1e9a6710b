/*
 * Moshi adapter that converts PsychologyTestConfigData to and from a JSON object with the keys
 * icon, moreJumpModuleBO and title. fromJson accepts the keys in any order and records in a bit
 * mask which ones arrived. It then calls either the plain constructor or the Kotlin
 * default-argument constructor, which it finds by reflection and caches. toJson always writes all
 * three keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PsychologyTestConfigDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PsychologyTestConfigData>() {
  /**
   * selectName returns index 0, 1 or 2 for these names in this order, and each index matches the
   * bit that fromJson clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "moreJumpModuleBO",
      "title")

  /**
   * This one string adapter serves both icon and title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  private val moreEntranceConfigDataAdapter: JsonAdapter<MoreEntranceConfigData> =
      moshi.adapter(MoreEntranceConfigData::class.java, emptySet(), "moreJumpModuleBO")

  /**
   * Looked up on the first decode that lacks a key and reused afterwards; volatile so that other
   * threads see the stored value.
   */
  @Volatile
  private var cachedConstructor: Constructor<PsychologyTestConfigData>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PsychologyTestConfigData").append(')') }

  override fun fromJson(reader: JsonReader): PsychologyTestConfigData {
    var icon: String? = null
    var moreJumpModuleBO: MoreEntranceConfigData? = null
    var title: String? = null
    // Each bit still set marks a parameter that was absent and takes its default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          // Clears bit 0; a key seen twice keeps its later value and clears the same bit again.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          moreJumpModuleBO = moreEntranceConfigDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("moreJumpModuleBO", "moreJumpModuleBO", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the three lowest bits being cleared means every key was read, so each local was
    // assigned and the plain constructor is enough.
    return if (mask == 0xfffffff8.toInt()) {
      PsychologyTestConfigData(
        icon = icon!!,
        moreJumpModuleBO = moreJumpModuleBO!!,
        title = title!!
      )
    } else {
      // Example: JSON holding only title leaves mask 0xfffffffb, so the default constructor fills
      // icon with an empty string and moreJumpModuleBO with a new MoreEntranceConfigData.
      val localConstructor = cachedConstructor ?:
          PsychologyTestConfigData::class.java.getDeclaredConstructor(String::class.java,
              MoreEntranceConfigData::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
      localConstructor.newInstance(
          icon,
          moreJumpModuleBO,
          title,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PsychologyTestConfigData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("moreJumpModuleBO")
    moreEntranceConfigDataAdapter.toJson(writer, value_.moreJumpModuleBO)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
