/*
 * Converts CourseTeacher values to and from JSON objects with six keys. fromJson reads the keys in
 * any order through one options table and records in a bit mask which ones it saw. It then builds
 * the object with the plain constructor, or with a cached reflective constructor that also takes
 * the mask. toJson writes all six keys in a fixed order, using adapters taken from the Moshi
 * instance at construction.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CourseTeacherJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CourseTeacher>() {
  /**
   * selectName returns a key's index in this list, or -1 when the key is not in it, so this order
   * must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatarUrl", "name", "tagList",
      "teacherDesc", "teacherPicture", "teacherRole")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "avatarUrl")

  private val stringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tagList")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CourseTeacher").append(')') }

  /**
   * This is looked up on the first read that lacks a key and reused after that; two threads
   * reading at once may each look it up, which only repeats the work.
   */
  @Volatile
  private var cachedConstructor: Constructor<CourseTeacher>? = null

  public override fun fromJson(reader: JsonReader): CourseTeacher {
    var avatarUrl: String? = null
    var name: String? = null
    var tagList: List<String>? = null
    var teacherDesc: String? = null
    var teacherPicture: String? = null
    var teacherRole: String? = null
    // The mask starts with every bit set, and each key that is read clears its own bit, from bit 0
    // for avatarUrl to bit 5 for teacherRole.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for any key fails at once with an error naming that key, so a
            // local is never null once its bit is cleared.
            avatarUrl = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
            mask = mask and (1.inv())
          }
        1 -> {
            name = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("name", "name", reader)
            mask = mask and (1 shl 1).inv()
          }
        2 -> {
            tagList = stringListAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("tagList", "tagList", reader)
            mask = mask and (1 shl 2).inv()
          }
        3 -> {
            teacherDesc = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("teacherDesc", "teacherDesc", reader)
            mask = mask and (1 shl 3).inv()
          }
        4 -> {
            teacherPicture = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("teacherPicture", "teacherPicture", reader)
            mask = mask and (1 shl 4).inv()
          }
        5 -> {
            teacherRole = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("teacherRole", "teacherRole", reader)
            mask = mask and (1 shl 5).inv()
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // -64 is -1 with its low six bits cleared, so it means all six keys were read and the casts
    // below cannot fail.
    if (mask == -64) {
      // All properties were present, so the primary constructor can be used directly.
      return CourseTeacher(
          avatarUrl = avatarUrl as String,
          name = name as String,
          tagList = tagList as List<String>,
          teacherDesc = teacherDesc as String,
          teacherPicture = teacherPicture as String,
          teacherRole = teacherRole as String
        )
    } else {
      // The set bits in the mask tell this constructor which parameters take their defaults
      // instead of the null that is passed. For example, reading only avatarUrl and name gives
      // mask -4, so bits 2 to 5 ask for defaults for the other four.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CourseTeacher> = this.cachedConstructor ?:
          CourseTeacher::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.cachedConstructor = it }
      return localConstructor.newInstance(
          avatarUrl,
          name,
          tagList,
          teacherDesc,
          teacherPicture,
          teacherRole,
          mask,
          null
      )
    }
  }

  /**
   * A null value is rejected here instead of being written as JSON null, and no key is ever
   * omitted, so the output holds all six keys that fromJson checks for.
   */
  public override fun toJson(writer: JsonWriter, value_: CourseTeacher?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("tagList")
    stringListAdapter.toJson(writer, value_.tagList)
    writer.name("teacherDesc")
    stringAdapter.toJson(writer, value_.teacherDesc)
    writer.name("teacherPicture")
    stringAdapter.toJson(writer, value_.teacherPicture)
    writer.name("teacherRole")
    stringAdapter.toJson(writer, value_.teacherRole)
    writer.endObject()
  }
}
