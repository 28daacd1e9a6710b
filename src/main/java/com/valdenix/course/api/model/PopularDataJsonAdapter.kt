/*
 * Converts JSON objects to and from PopularData for Moshi. fromJson matches each key against the
 * options table, reads its value with a delegate adapter for that type, and clears one bit in a
 * mask for each property found. When every property is present, it calls the constructor directly.
 * Otherwise it passes the mask to Kotlin's defaults constructor, found by reflection and cached in
 * constructorRef, so absent properties take their declared defaults. toJson always writes all
 * fourteen properties, in the same order as the options table.
 */
package com.valdenix.course.api.model

import com.valdenix.coursedata.api.model.CourseAdData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class PopularDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PopularData>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson and the mask bits (bit n for index n) must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("jumpUrl",
      "teacherAvatar", "teacherIntro", "teacherName", "teacherNumber", "clazzNumber",
      "clazzSubTitle", "clazzTitle", "courseType", "hasSubList", "courseNumber", "url",
      "courseFrom", "adData")

  /**
   * One String adapter serves all nine string properties; the trailing name is only used in error
   * messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "jumpUrl")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "teacherNumber")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "courseType")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasSubList")

  private val courseAdDataAdapter: JsonAdapter<CourseAdData> =
      moshi.adapter(CourseAdData::class.java, emptySet(), "adData")

  @Volatile
  private var constructorRef: Constructor<PopularData>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PopularData").append(')') }

  override fun fromJson(reader: JsonReader): PopularData {
    var jumpUrl: String? = null
    var teacherAvatar: String? = null
    var teacherIntro: String? = null
    var teacherName: String? = null
    // Primitive slots start at zero rather than null because they are still passed to the defaults
    // constructor when absent, where their bit tells Kotlin to ignore them.
    var teacherNumber: Long? = 0L
    var clazzNumber: String? = null
    var clazzSubTitle: String? = null
    var clazzTitle: String? = null
    var courseType: Int? = 0
    var hasSubList: Boolean? = false
    var courseNumber: String? = null
    var url: String? = null
    var courseFrom: Int? = 0
    var adData: CourseAdData? = null
    // Starts with all 32 bits set; bits 0 to 13 each stand for one property and are cleared when
    // it is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for a key not in options, so unknown keys are skipped with their values instead
      // of failing.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected with Util.unexpectedNull rather than treated as
          // absent; only a missing key falls back to a default.
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl",
              reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          teacherAvatar = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teacherAvatar", "teacherAvatar", reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          teacherIntro = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teacherIntro", "teacherIntro", reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          teacherName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teacherName", "teacherName", reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          teacherNumber = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teacherNumber", "teacherNumber", reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          clazzNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
          mask = mask and 0x00000020.inv()
        }
        6 -> {
          clazzSubTitle = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("clazzSubTitle", "clazzSubTitle", reader)
          mask = mask and 0x00000040.inv()
        }
        7 -> {
          clazzTitle = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("clazzTitle", "clazzTitle", reader)
          mask = mask and 0x00000080.inv()
        }
        8 -> {
          courseType = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("courseType", "courseType", reader)
          mask = mask and 0x00000100.inv()
        }
        9 -> {
          hasSubList = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hasSubList", "hasSubList", reader)
          mask = mask and 0x00000200.inv()
        }
        10 -> {
          courseNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("courseNumber", "courseNumber", reader)
          mask = mask and 0x00000400.inv()
        }
        11 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask = mask and 0x00000800.inv()
        }
        12 -> {
          courseFrom = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("courseFrom", "courseFrom", reader)
          mask = mask and 0x00001000.inv()
        }
        13 -> {
          adData = courseAdDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("adData", "adData", reader)
          mask = mask and 0x00002000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 has bits 0 to 13 clear, which means all fourteen keys were read. If only "url" is
    // missing, bit 11 stays set, giving 0xffffc800, and the reflective path runs instead.
    return if (mask == 0xffffc000.toInt()) {
      // Every local is non-null here because its bit was cleared only after a non-null read, so
      // these casts cannot fail.
      @Suppress("UNCHECKED_CAST")
      PopularData(
        jumpUrl = jumpUrl as String,
        teacherAvatar = teacherAvatar as String,
        teacherIntro = teacherIntro as String,
        teacherName = teacherName as String,
        teacherNumber = teacherNumber as Long,
        clazzNumber = clazzNumber as String,
        clazzSubTitle = clazzSubTitle as String,
        clazzTitle = clazzTitle as String,
        courseType = courseType as Int,
        hasSubList = hasSubList as Boolean,
        courseNumber = courseNumber as String,
        url = url as String,
        courseFrom = courseFrom as Int,
        adData = adData as CourseAdData
      )
    } else {
      // The parameter list is the fourteen property types followed by an int mask and the
      // default-constructor marker, which matches Kotlin's synthetic defaults constructor.
      val localConstructor: Constructor<PopularData> = this.constructorRef ?:
          PopularData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Long::class.javaPrimitiveType,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, CourseAdData::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // Each set bit in mask tells the constructor to use that parameter's default and ignore the
      // value passed; the trailing null fills the marker slot.
      localConstructor.newInstance(
        jumpUrl,
        teacherAvatar,
        teacherIntro,
        teacherName,
        teacherNumber,
        clazzNumber,
        clazzSubTitle,
        clazzTitle,
        courseType,
        hasSubList,
        courseNumber,
        url,
        courseFrom,
        adData,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PopularData?) {
    if (value_ == null) {
      // A null PopularData is refused here; callers that need a JSON null must wrap this adapter
      // with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Field names are written literally, and none is skipped for default values, so output always
    // contains every key.
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("teacherAvatar")
    stringAdapter.toJson(writer, value_.teacherAvatar)
    writer.name("teacherIntro")
    stringAdapter.toJson(writer, value_.teacherIntro)
    writer.name("teacherName")
    stringAdapter.toJson(writer, value_.teacherName)
    writer.name("teacherNumber")
    longAdapter.toJson(writer, value_.teacherNumber)
    writer.name("clazzNumber")
    stringAdapter.toJson(writer, value_.clazzNumber)
    writer.name("clazzSubTitle")
    stringAdapter.toJson(writer, value_.clazzSubTitle)
    writer.name("clazzTitle")
    stringAdapter.toJson(writer, value_.clazzTitle)
    writer.name("courseType")
    intAdapter.toJson(writer, value_.courseType)
    writer.name("hasSubList")
    booleanAdapter.toJson(writer, value_.hasSubList)
    writer.name("courseNumber")
    stringAdapter.toJson(writer, value_.courseNumber)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("courseFrom")
    intAdapter.toJson(writer, value_.courseFrom)
    writer.name("adData")
    courseAdDataAdapter.toJson(writer, value_.adData)
    writer.endObject()
  }
}
