/*
 * Converts StarConfigData to and from JSON under the keys "starNum" and "text". fromJson clears
 * one mask bit for each key it reads. When both keys were seen it calls the primary constructor.
 * Otherwise a cached reflective lookup of Kotlin's defaults-aware constructor fills the absent
 * properties from their declared defaults, with starNum falling back to 0.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StarConfigDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StarConfigData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("starNum", "text")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "starNum")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  @Volatile
  private var constructorRef: Constructor<StarConfigData>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("StarConfigData").append(')') }

  override fun fromJson(reader: JsonReader): StarConfigData {
    var starNum: Int = 0
    var text: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          starNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("starNum", "starNum",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared. For example, JSON holding only "starNum" leaves
    // mask0 at 0xfffffffe, so the else branch runs and text takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return StarConfigData(
        starNum = starNum,
        text = text!!
      )
    } else {
      // The parameters are the two properties, the Int mask and the DefaultConstructorMarker, and
      // the trailing null passed below fills the marker slot.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          StarConfigData::class.java.getDeclaredConstructor(kotlin.Int::class.javaPrimitiveType,
          String::class.java, kotlin.Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          starNum,
          text,
          mask0,
          null
      )
    }
  }

  /**
   * Always writes both keys, so its output takes the primary-constructor path when it is read
   * back.
   */
  override fun toJson(writer: JsonWriter, value_: StarConfigData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("starNum")
    intAdapter.toJson(writer, value_.starNum)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
