/*
 * Converts TeacherInfo to and from a JSON object with the keys pageUrl, teacherIcon, teacherName,
 * teacherNumber and teacherRole, all read and written by one shared String adapter. fromJson maps
 * each key to an index through options, stores its value and clears that index's bit in a mask,
 * skipping unknown keys together with their values. When all five keys are present, the public
 * constructor is used. Otherwise a cached reflective constructor receives the mask so that absent
 * fields take their defaults. toJson writes all five keys in a fixed order.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TeacherInfoJsonAdapter : JsonAdapter<TeacherInfo> {
  private final val options: JsonReader.Options

  private final val stringAdapter: JsonAdapter<String>

  @Volatile
  private final var constructorRef: Constructor<TeacherInfo>? = null

  public constructor(moshi: Moshi) : super() {
    // The order here fixes the indices 0 to 4 that fromJson switches on, and each index's mask bit
    // is 1 shl index.
    this.options = JsonReader.Options.of("pageUrl", "teacherIcon", "teacherName", "teacherNumber",
        "teacherRole")
    this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "pageUrl")
  }

  public override fun toString(): String {
    // 33 is the 21 prefix characters, 11 for TeacherInfo and one parenthesis.
    val builder = StringBuilder(33)
    builder.append("GeneratedJsonAdapter(")
    builder.append("TeacherInfo")
    builder.append(')')
    return builder.toString()
  }

  public override fun fromJson(reader: JsonReader): TeacherInfo {
    // Bits still set in the mask mark parameters left at their defaults.
    var mask1: Int = -1
    var pageUrl: String? = null
    var avatarUrl: String? = null
    var name: String? = null
    var teacherNumber: String? = null
    var teacherRole: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // pageUrl
          pageUrl = this.stringAdapter.fromJson(reader)
          // An explicit JSON null is rejected, not treated as missing, so a default is used only
          // when the key is absent; the error names both the property and the JSON key, which
          // differ for avatarUrl and name.
          if (pageUrl == null) {
            throw Util.unexpectedNull("pageUrl", "pageUrl", reader)
          }
          mask1 = mask1 and 1.inv()
        }
        1 -> {
          // teacherIcon
          avatarUrl = this.stringAdapter.fromJson(reader)
          if (avatarUrl == null) {
            throw Util.unexpectedNull("avatarUrl", "teacherIcon", reader)
          }
          mask1 = mask1 and 2.inv()
        }
        2 -> {
          // teacherName
          name = this.stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "teacherName", reader)
          }
          mask1 = mask1 and 4.inv()
        }
        3 -> {
          // teacherNumber
          teacherNumber = this.stringAdapter.fromJson(reader)
          if (teacherNumber == null) {
            throw Util.unexpectedNull("teacherNumber", "teacherNumber", reader)
          }
          mask1 = mask1 and 8.inv()
        }
        4 -> {
          // teacherRole
          teacherRole = this.stringAdapter.fromJson(reader)
          if (teacherRole == null) {
            throw Util.unexpectedNull("teacherRole", "teacherRole", reader)
          }
          mask1 = mask1 and 16.inv()
        }
        else -> continue
      }
    }
    reader.endObject()
    // -32 is -1 with bits 0 to 4 all cleared, so every key was read and the casts hold. If only
    // teacherName arrived, mask1 is -1 and not 4, which is -5, and the reflective path fills the
    // other four fields.
    if (mask1 == -32) {
      return TeacherInfo(pageUrl as String, avatarUrl as String, name as String,
          teacherNumber as String, teacherRole as String)
    }
    var constructor: Constructor<TeacherInfo>? = this.constructorRef
    if (constructor == null) {
      constructor = TeacherInfo::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
    }
    // Fields that were never read are passed as null, and the mask bits still set tell the
    // constructor to replace them with defaults.
    return constructor!!.newInstance(pageUrl, avatarUrl, name, teacherNumber, teacherRole, mask1,
        null)
  }

  public override fun toJson(writer: JsonWriter, value_: TeacherInfo?) {
    // Null values are refused; callers that need null output must wrap the adapter with nullSafe,
    // as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageUrl")
    this.stringAdapter.toJson(writer, value_.pageUrl)
    writer.name("teacherIcon")
    this.stringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("teacherName")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("teacherNumber")
    this.stringAdapter.toJson(writer, value_.teacherNumber)
    writer.name("teacherRole")
    this.stringAdapter.toJson(writer, value_.teacherRole)
    writer.endObject()
  }
}
