/*
 * Converts ClazzCardTeacherItem to and from a JSON object whose keys differ from the property
 * names, using a single string adapter for all four fields. fromJson clears one mask bit for each
 * key it finds. It uses the plain constructor when all keys appear, and otherwise a cached
 * reflective defaults constructor, so missing fields get the data class's empty-string defaults.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzCardTeacherItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClazzCardTeacherItem>() {

  /**
   * teacherIcon fills avatar, teacherName fills name and teacherRole fills role; the branch
   * numbers in fromJson follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("teacherIcon", "teacherName",
      "teacherNumber", "teacherRole")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "avatar")

  /**
   * Looked up once on the first read that lacks a key, then reused. Volatile makes the cached
   * value visible across threads.
   */
  @Volatile
  private var constructor: Constructor<ClazzCardTeacherItem>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ClazzCardTeacherItem").append(')') }

  override fun fromJson(reader: JsonReader): ClazzCardTeacherItem {
    var avatar: String? = null
    var name: String? = null
    var teacherNumber: String? = null
    var role: String? = null
    reader.beginObject()
    // Bits 1, 2, 4 and 8 stand for avatar, name, teacherNumber and role, and each is cleared when
    // its key is read.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // avatar
          avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
              "teacherIcon", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "teacherName", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          // teacherNumber
          teacherNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherNumber",
              "teacherNumber", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          // role
          role = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role",
              "teacherRole", reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped along with the name, or the next selectName would read the
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"teacherName":"X"} leaves the mask at 0xFFFFFFFD, so the reflective path builds an
    // item with name X and the other fields empty.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ClazzCardTeacherItem(
          avatar = avatar!!,
          name = name!!,
          teacherNumber = teacherNumber!!,
          role = role!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ClazzCardTeacherItem> = this.constructor ?:
          ClazzCardTeacherItem::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
      // The still-set mask bits make the constructor ignore the null locals and use each
      // parameter's "" default.
      localConstructor.newInstance(
          avatar,
          name,
          teacherNumber,
          role,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClazzCardTeacherItem?) {
    // A null item is not written as JSON null; callers wrap this adapter with nullSafe() for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("teacherIcon")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("teacherName")
    stringAdapter.toJson(writer, value_.name)
    writer.name("teacherNumber")
    stringAdapter.toJson(writer, value_.teacherNumber)
    writer.name("teacherRole")
    stringAdapter.toJson(writer, value_.role)
    writer.endObject()
  }
}
