/*
 * Converts between JSON objects and CourseData with Moshi. fromJson collects up to six string
 * fields and clears one mask bit for each key it reads. It calls the primary constructor when all
 * six keys appeared, and otherwise calls the reflective default-argument constructor, cached in
 * constructorRef, so missing fields take their defaults. toJson writes every field back.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CourseData>() {
  /**
   * The position of each name here gives both its when branch and its mask bit, from bgColor at
   * bit 0 to jumpType at bit 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bgColor", "jumpUrl", "name",
      "label", "idx", "jumpType")

  /**
   * A single String adapter serves all six fields, because each is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bgColor")

  @Volatile
  private var constructorRef: Constructor<CourseData>? = null

  override fun toString(): String {
    val response = StringBuilder(32)
    response.append("GeneratedJsonAdapter(").append("CourseData").append(')')
    return response.toString()
  }

  override fun fromJson(reader: JsonReader): CourseData {
    var __bgColor: String? = null
    var __jumpUrl: String? = null
    var __name: String? = null
    var __label: String? = null
    var __idx: String? = null
    var __jumpType: String? = null
    // The value -1 marks all fields as unread. Only the low six bits are ever cleared.
    var __mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any field throws instead of falling back to the default. Only a
          // missing key gets the default.
          __bgColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgColor",
              "bgColor", reader)
          __mask = __mask and (1.inv())
        }
        1 -> {
          __jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
              "jumpUrl", reader)
          __mask = __mask and (1 shl 1).inv()
        }
        2 -> {
          __name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          __mask = __mask and (1 shl 2).inv()
        }
        3 -> {
          __label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          __mask = __mask and (1 shl 3).inv()
        }
        4 -> {
          __idx = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx",
              reader)
          __mask = __mask and (1 shl 4).inv()
        }
        5 -> {
          __jumpType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpType",
              "jumpType", reader)
          __mask = __mask and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside the options list are discarded along with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds only when all six keys were read, which makes every !! below non-null.
    if (__mask == 0xffffffc0.toInt()) {
      return CourseData(
        __bgColor!!,
        __jumpUrl!!,
        __name!!,
        __label!!,
        __idx!!,
        __jumpType!!
      )
    } else {
      // The lookup runs on the first partial object only and is then reused. The trailing Int and
      // marker parameters belong to Kotlin's default-argument constructor.
      val localConstructor: Constructor<CourseData> = this.constructorRef ?:
          CourseData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits select defaults. For example, JSON with only name and idx gives mask 0xffffffeb,
      // so bgColor, jumpUrl, label and jumpType become empty strings. Passing null for the marker
      // is what that constructor expects.
      return localConstructor.newInstance(
        __bgColor,
        __jumpUrl,
        __name,
        __label,
        __idx,
        __jumpType,
        __mask,
        null
      )
    }
  }

  /**
   * Writes every field unconditionally, so a round trip turns missing keys into explicit empty
   * strings.
   */
  override fun toJson(writer: JsonWriter, value_: CourseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bgColor")
    stringAdapter.toJson(writer, value_.bgColor)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("idx")
    stringAdapter.toJson(writer, value_.idx)
    writer.name("jumpType")
    stringAdapter.toJson(writer, value_.jumpType)
    writer.endObject()
  }
}
