/*
 * Converts Teacher objects to and from JSON objects with Moshi, using shared String, Int and
 * Bubble adapters for the values. fromJson clears one bit of mask for each known key it reads.
 * After the loop, the mask decides between the plain constructor and a defaults constructor that
 * is found by reflection and cached in constructorRef. toJson always writes all seven keys, with
 * teacherInfoDetailJumpUrl under the key pagUrl.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "RedundantVisibilityModifier")
public class TeacherJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Teacher>() {
  /**
   * Each key's position here is the branch number that selectName returns in fromJson and the mask
   * bit it clears, so reordering the list means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("teacherNumber",
      "teacherName", "teacherIcon", "teacherRole", "teacherRoleCode", "pagUrl", "bubble")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "teacherNumber")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "teacherRoleCode")

  private val bubbleAdapter: JsonAdapter<Bubble?> = moshi.adapter(Bubble::class.java, emptySet(),
      "bubble")

  /**
   * This is filled on the first fromJson call that lacks a key; two threads may both look it up,
   * and either stored constructor serves later calls.
   */
  @Volatile
  private var constructorRef: Constructor<Teacher>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Teacher").append(')')
  }

  override fun fromJson(reader: JsonReader): Teacher {
    var teacherNumber: String? = null
    var teacherName: String? = null
    var teacherIcon: String? = null
    var teacherRole: String? = null
    var teacherRoleCode: Int? = 0
    var teacherInfoDetailJumpUrl: String? = null
    var bubble: Bubble? = null
    // All bits start set, and bit n (value 1 shl n) is cleared when the key at options index n is
    // read, so all seven keys present leave 0xFFFFFF80.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A name that is not in options is dropped together with its value, so unknown keys
          // never fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to a default; only a missing
          // key leaves the local unset.
          teacherNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherNumber",
              "teacherNumber", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          teacherName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherName",
              "teacherName", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          teacherIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherIcon",
              "teacherIcon", reader)
          mask = mask and (4.inv())
        }
        3 -> {
          teacherRole = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherRole",
              "teacherRole", reader)
          mask = mask and (8.inv())
        }
        4 -> {
          teacherRoleCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherRoleCode",
              "teacherRoleCode", reader)
          mask = mask and (16.inv())
        }
        5 -> {
          // The JSON key pagUrl fills teacherInfoDetailJumpUrl, and the error names both the
          // property and the key.
          teacherInfoDetailJumpUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teacherInfoDetailJumpUrl", "pagUrl", reader)
          mask = mask and (32.inv())
        }
        6 -> {
          bubble = bubbleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bubble", "bubble",
              reader)
          mask = mask and (64.inv())
        }
      }
    }
    reader.endObject()
    // For example, if only bubble is absent, bits 0 to 5 are cleared and bit 6 (64) stays set,
    // giving 0xFFFFFFC0, so the reflective branch runs.
    if (mask == 0xFFFFFF80.toInt()) {
      // All parameters of the primary constructor are non-null, call it directly
      return Teacher(
        teacherNumber = teacherNumber!!,
        teacherName = teacherName!!,
        teacherIcon = teacherIcon!!,
        teacherRole = teacherRole!!,
        teacherRoleCode = teacherRoleCode!!,
        teacherInfoDetailJumpUrl = teacherInfoDetailJumpUrl!!,
        bubble = bubble!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, which will apply default values
      // for parameters which are absent from the method call
      val localConstructorRef = constructorRef
      val constructor: Constructor<Teacher> = localConstructorRef ?:
              Teacher::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                  String::class.java, String::class.java, Int::class.javaPrimitiveType,
                  String::class.java, Bubble::class.java,  Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent fields pass their local starting values; mask's set bits tell the defaults
      // constructor which parameters to replace, and null fills the marker slot.
      return constructor.newInstance(teacherNumber, teacherName, teacherIcon, teacherRole,
          teacherRoleCode, teacherInfoDetailJumpUrl, bubble, mask, null)
    }
  }

  /**
   * Keys are written in a fixed order whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value_: Teacher?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
    writer.name("teacherNumber")
    stringAdapter.toJson(writer, value_.teacherNumber)
    writer.name("teacherName")
    stringAdapter.toJson(writer, value_.teacherName)
    writer.name("teacherIcon")
    stringAdapter.toJson(writer, value_.teacherIcon)
    writer.name("teacherRole")
    stringAdapter.toJson(writer, value_.teacherRole)
    writer.name("teacherRoleCode")
    intAdapter.toJson(writer, value_.teacherRoleCode)
    writer.name("pagUrl")
    stringAdapter.toJson(writer, value_.teacherInfoDetailJumpUrl)
    writer.name("bubble")
    bubbleAdapter.toJson(writer, value_.bubble)
      writer.endObject()
  }
}
