/*
 * Converts TeacherVO to and from a JSON object of four string keys through one shared String
 * adapter. fromJson clears a mask bit for each key it reads. It then calls the constructor
 * directly when all four keys were present, or otherwise calls the defaults constructor found by
 * reflection and cached in constructorRef. toJson always writes all four keys.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "RedundantVisibilityModifier")
public class TeacherVOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TeacherVO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("teacherNumber", "display", "name",
      "teacherTag")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "teacherNumber")

  /**
   * This is cached after the first lookup, so later objects with missing keys skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<TeacherVO>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TeacherVO").append(')')
  }

  override fun fromJson(reader: JsonReader): TeacherVO {
    var teacherNumber: String? = null
    var display: String? = null
    var name: String? = null
    var teacherTag: String? = null
    // Bits 0 to 3 track teacherNumber, display, name and teacherTag in options order.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with a null value throws here rather than taking the
          // empty-string default.
          teacherNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherNumber",
              "teacherNumber", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          display = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display", "display",
              reader)
          mask = mask and (2.inv())
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask = mask and (4.inv())
        }
        3 -> {
          teacherTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherTag",
              "teacherTag", reader)
          mask = mask and (8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON with only teacherNumber and name clears bits 0 and 2, leaving 0xFFFFFFFA,
    // so display and teacherTag get TeacherVO's empty-string defaults.
    if (mask == 0xFFFFFFF0.toInt()) {
      // All parameters of the primary constructor are non-null, call it directly
      return TeacherVO(
        teacherNumber = teacherNumber!!,
        display = display!!,
        name = name!!,
        teacherTag = teacherTag!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which will apply default values
      // for parameters which are absent from the method call
      val localConstructorRef = constructorRef
      // The parameter types are the four Strings, the int mask and the marker type, and they must
      // match TeacherVO's defaults constructor exactly or the lookup throws.
      val constructor: Constructor<TeacherVO> = localConstructorRef ?:
              TeacherVO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                  String::class.java, String::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return constructor.newInstance(teacherNumber, display, name, teacherTag, mask, null)
    }
  }

  /**
   * Every property is written unconditionally, so empty-string defaults come out as empty strings
   * rather than being omitted.
   */
  override fun toJson(writer: JsonWriter, value_: TeacherVO?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
    writer.name("teacherNumber")
    stringAdapter.toJson(writer, value_.teacherNumber)
    writer.name("display")
    stringAdapter.toJson(writer, value_.display)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("teacherTag")
    stringAdapter.toJson(writer, value_.teacherTag)
      writer.endObject()
  }
}
