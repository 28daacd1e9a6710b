/*
 * Converts Lecture to and from JSON, mapping the keys idx, lectureTitle and lectureDate to index,
 * title and livingTime. One String adapter serves all three fields. fromJson tracks the keys it
 * finds in a bit mask and uses the plain constructor only when all three appeared. Otherwise it
 * calls a cached reflective constructor whose set mask bits make the missing fields take their
 * empty-string defaults. toJson writes all three keys on every call.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LectureJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Lecture>() {
  private val options: JsonReader.Options = JsonReader.Options.of("idx", "lectureTitle",
      "lectureDate")

  /**
   * Shared by index, title and livingTime, since all three are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "index")

  @Volatile
  private var constructorRef: Constructor<Lecture>? = null

  override fun toString(): String {
    // Capacity 29 equals 21 + 7 + 1, the lengths of the three appended parts.
    return StringBuilder(29)
        .append("GeneratedJsonAdapter(")
        .append("Lecture")
        .append(')')
        .toString()
  }

  override fun fromJson(reader: JsonReader): Lecture {
    var index: String? = null
    var title: String? = null
    var livingTime: String? = null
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
          index = stringAdapter.fromJson(reader)
          if (index == null) {
            // The property name comes first and the JSON key second, so the error names both; a
            // null value is not turned into the default.
            throw Util.unexpectedNull("index", "idx", reader)
          }
          mask = mask and 1.toInt().inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "lectureTitle", reader)
          }
          mask = mask and 2.toInt().inv()
        }
        2 -> {
          livingTime = stringAdapter.fromJson(reader)
          if (livingTime == null) {
            throw Util.unexpectedNull("livingTime", "lectureDate", reader)
          }
          mask = mask and 4.toInt().inv()
        }
      }
    }
    reader.endObject()
    // -8 has bits 0 to 2 cleared. Example: JSON with only idx and lectureTitle leaves the mask at
    // -4, so livingTime gets its empty-string default through reflection.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Lecture(
          index!!,
          title!!,
          livingTime!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = constructorRef ?: Lecture::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also {
        // Because of this cache, getDeclaredConstructor runs only until one lookup has been
        // stored.
        constructorRef = it
      }
      return localConstructor.newInstance(
          index,
          title,
          livingTime,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Lecture?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("idx")
    stringAdapter.toJson(writer, value_.index)
    writer.name("lectureTitle")
    stringAdapter.toJson(writer, value_.title)
    writer.name("lectureDate")
    stringAdapter.toJson(writer, value_.livingTime)
    writer.endObject()
  }
}
