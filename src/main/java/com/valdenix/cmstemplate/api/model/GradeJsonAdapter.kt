/*
 * Converts Grade objects to and from JSON objects with the keys gradeId and gradeName. fromJson
 * reads only these two keys and skips any others. It records which of the two keys it read in a
 * bitmask. If either key is missing, it builds the object through a reflected constructor, which
 * it caches. toJson always writes both keys, in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GradeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Grade>() {
  private val options: JsonReader.Options = JsonReader.Options.of("gradeId", "gradeName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gradeId")

  @Volatile
  private var constructorRef: Constructor<Grade>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Grade").append(')')
  }

  override fun fromJson(reader: JsonReader): Grade {
    var gradeId: String? = null
    var gradeName: String? = null
    // Starts with all bits set. Reading gradeId clears bit 0 (and -2), and reading gradeName
    // clears bit 1 (and -3), so a bit still set means that key never appeared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here rather than leaving the field unset, so only an
          // absent key reaches the reflective branch.
          gradeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradeId",
              "gradeId", reader)
          mask = mask and (-2)
        }
        1 -> {
          gradeName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradeName",
              "gradeName", reader)
          mask = mask and (-3)
        }
      }
    }
    reader.endObject()
    // The mask is -4 only when both bits were cleared, so the !! below cannot fail. With only
    // gradeId read, the mask is -2 and the else branch runs.
    if (mask == -4) {
      return Grade(
        gradeId = gradeId!!,
        gradeName = gradeName!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Grade> = this.constructorRef ?:
          (Grade::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        gradeId,
        gradeName,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Grade?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gradeId")
    stringAdapter.toJson(writer, value_.gradeId)
    writer.name("gradeName")
    stringAdapter.toJson(writer, value_.gradeName)
    writer.endObject()
  }
}
