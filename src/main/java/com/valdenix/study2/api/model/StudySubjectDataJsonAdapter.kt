/*
 * Converts StudySubjectData to and from JSON. fromJson matches each key against the option table,
 * reads its value through a typed adapter and clears that field's bit in a mask. The mask then
 * picks either the plain constructor or a cached reflective one that fills absent fields with
 * their defaults. toJson writes all four fields in a fixed order.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StudySubjectDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StudySubjectData>() {
  /**
   * The order must match the when branches in fromJson: selectName gives 0 to 3 for these keys and
   * -1 for any other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subjectId", "name", "pageType", "url")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "subjectId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subjectName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "pageType")

  /**
   * This is filled on the first object that lacks a field; a race between threads only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<StudySubjectData>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("StudySubjectData").append(')') }

  override fun fromJson(reader: JsonReader): StudySubjectData {
    var result0: Long? = 0L
    var result1: Int? = 0
    var result2: String? = null
    var result3: String? = null
    // All bits start set; bit 0 is subjectId, bit 1 name, bit 2 pageType and bit 3 url, in
    // constructor parameter order.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of taking the default, and a repeated key overwrites
          // the earlier value.
          result0 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId",
              "subjectId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          result2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectName",
              "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          result1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageType",
              "pageType", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          result3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON with only subjectId and url leaves the mask at 0xfffffff6, so the else
    // branch gives name "" and pageType -1.
    if (mask0 == 0xfffffff0.toInt()) {
      return StudySubjectData(
        subjectId = result0!!,
        subjectName = result2!!,
        pageType = result1!!,
        url = result3!!
      )
    } else {
      val localConstructor: Constructor<StudySubjectData>? = constructorRef
          ?: StudySubjectData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      // These start non-null, so they never throw; while a field's bit is still set the
      // constructor ignores the value passed for it.
      val value0 = result0!!
      val value1 = result1!!
      return localConstructor!!.newInstance(value0, result2, value1, result3, mask0, null)
    }
  }

  /**
   * Defaults are written too, so the output always has all four keys.
   */
  override fun toJson(writer: JsonWriter, value: StudySubjectData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subjectId")
    longAdapter.toJson(writer, value.subjectId)
    writer.name("name")
    stringAdapter.toJson(writer, value.subjectName)
    writer.name("pageType")
    intAdapter.toJson(writer, value.pageType)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
