/*
 * Converts TeacherCardData to and from a JSON object with six keys, handing the strings, the
 * string list and the CourseCard list to adapters obtained from Moshi at construction. fromJson
 * skips unknown keys, rejects explicit nulls and clears one mask bit for each key it reads. When
 * all six keys appeared it calls the primary constructor. Otherwise it passes the mask to the
 * synthetic defaults constructor, found by reflection on first use and cached, so absent keys take
 * their empty defaults. toJson always writes all six keys in declaration order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TeacherCardDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TeacherCardData>() {
  /**
   * The order fixes the index selectName returns and the mask bit each branch clears: position n
   * maps to bit 1 shl n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("teacherNumber", "teacherName",
      "teacherPicture", "teacherPageUrl", "teacherDescList", "courseCardList")

  /**
   * One String adapter is shared by all four string properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "teacherNumber")

  private val descListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "teacherDescList")

  /**
   * Each CourseCard element is read and written by whatever adapter Moshi resolves for CourseCard.
   */
  private val courseCardListAdapter: JsonAdapter<List<CourseCard>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CourseCard::class.java),
      emptySet(), "courseCardList")

  @Volatile
  private var cachedConstructor: Constructor<TeacherCardData>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TeacherCardData").append(')') }

  override fun fromJson(reader: JsonReader): TeacherCardData {
    var teacherNumber: String? = null
    var teacherName: String? = null
    var teacherPicture: String? = null
    var teacherPageUrl: String? = null
    var teacherDescList: List<String>? = null
    var courseCardList: List<CourseCard>? = null
    // All bits start set, and a cleared bit means that key was read. A repeated key overwrites the
    // earlier value and clears the same bit again.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          teacherNumber = stringAdapter.fromJson(reader)
          if (teacherNumber == null) {
            throw Util.unexpectedNull("teacherNumber", "teacherNumber", reader)
          }
          mask = mask and 0x1.inv()
        }
        1 -> {
          teacherName = stringAdapter.fromJson(reader)
          if (teacherName == null) {
            throw Util.unexpectedNull("teacherName", "teacherName", reader)
          }
          mask = mask and 0x2.inv()
        }
        2 -> {
          teacherPicture = stringAdapter.fromJson(reader)
          if (teacherPicture == null) {
            throw Util.unexpectedNull("teacherPicture", "teacherPicture", reader)
          }
          mask = mask and 0x4.inv()
        }
        3 -> {
          teacherPageUrl = stringAdapter.fromJson(reader)
          if (teacherPageUrl == null) {
            throw Util.unexpectedNull("teacherPageUrl", "teacherPageUrl", reader)
          }
          mask = mask and 0x8.inv()
        }
        4 -> {
          // A JSON null here throws rather than falling back to emptyList(); only an absent key
          // gets the default.
          teacherDescList = descListAdapter.fromJson(reader)
          if (teacherDescList == null) {
            throw Util.unexpectedNull("teacherDescList", "teacherDescList", reader)
          }
          mask = mask and 0x10.inv()
        }
        5 -> {
          courseCardList = courseCardListAdapter.fromJson(reader)
          if (courseCardList == null) {
            throw Util.unexpectedNull("courseCardList", "courseCardList", reader)
          }
          mask = mask and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // Six cleared low bits give 0xffffffc0. If courseCardList is absent, bit 0x20 stays set and
    // the mask is 0xffffffe0, so the defaults constructor receives null there and substitutes
    // emptyList().
    if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constuctor directly
      return TeacherCardData(
          teacherNumber = teacherNumber!!,
          teacherName = teacherName!!,
          teacherPicture = teacherPicture!!,
          teacherPageUrl = teacherPageUrl!!,
          teacherDescList = teacherDescList!!,
          courseCardList = courseCardList!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TeacherCardData> = this.cachedConstructor ?:
          TeacherCardData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.cachedConstructor = it }
      // The trailing null fills the marker parameter that distinguishes the synthetic
      // constructor's signature from the primary one.
      return localConstructor.newInstance(teacherNumber, teacherName, teacherPicture, teacherPageUrl,
          teacherDescList, courseCardList, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: TeacherCardData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including empty strings and lists, so the output always carries
    // all six keys.
    writer.beginObject()
    writer.name("teacherNumber")
    stringAdapter.toJson(writer, value.teacherNumber)
    writer.name("teacherName")
    stringAdapter.toJson(writer, value.teacherName)
    writer.name("teacherPicture")
    stringAdapter.toJson(writer, value.teacherPicture)
    writer.name("teacherPageUrl")
    stringAdapter.toJson(writer, value.teacherPageUrl)
    writer.name("teacherDescList")
    descListAdapter.toJson(writer, value.teacherDescList)
    writer.name("courseCardList")
    courseCardListAdapter.toJson(writer, value.courseCardList)
    writer.endObject()
  }
}
