/*
 * Converts RewardStarsX to and from a JSON object with the keys content and icon, using one String
 * adapter for both. fromJson clears one mask bit for each key it reads. If any key was absent, it
 * calls the class's defaults constructor by reflection, which is cached in constructorRef after
 * first use.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RewardStarsXJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RewardStarsX>() {
  /**
   * Index 0 maps to content and index 1 to icon in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  @Volatile
  private var constructorRef: Constructor<RewardStarsX>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RewardStarsX").append(')') }

  override fun fromJson(reader: JsonReader): RewardStarsX {
    // Left null when the key is absent; the constructor then substitutes "" because the matching
    // mask bit is still set.
    var content: String? = null
    var icon: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present key holding a JSON null throws rather than becoming an empty string.
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties were present, so the defaults constructor is not needed.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return RewardStarsX(
        content = content as String,
        icon = icon as String
      )
    } else {
      // For example, {"content": "x"} ends with the mask at 0xFFFFFFFD, so icon defaults to ""
      // while content keeps "x".
      val localConstructor: Constructor<RewardStarsX> = this.constructorRef ?:
          RewardStarsX::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          content, 
          icon, 
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RewardStarsX?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    // Both strings are always written, so a round trip produces both keys even if the input lacked
    // them.
    stringAdapter.toJson(writer, value_.content)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
