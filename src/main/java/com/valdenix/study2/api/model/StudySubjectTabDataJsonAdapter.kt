/*
 * Converts StudySubjectTabData to and from JSON and hands the subject list to a List adapter from
 * Moshi, which resolves the StudySubjectData element adapter. fromJson records the keys it finds
 * in a two-bit mask. When both keys appear it calls the constructor directly; otherwise it uses a
 * cached reflective constructor that applies the defaults.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StudySubjectTabDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StudySubjectTabData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subjects", "showSubjects")

  /**
   * A parameterized List type keeps the element type, so each entry is decoded as
   * StudySubjectData.
   */
  private val subjectsAdapter: JsonAdapter<List<StudySubjectData>> = moshi.adapter(Types.newParameterizedType(List::class.java, StudySubjectData::class.java),
      emptySet(), "subjects")

  private val showSubjectsAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "showSubjects")

  @Volatile
  private var constructorRef: Constructor<StudySubjectTabData>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("StudySubjectTabData").append(')') }

  override fun fromJson(reader: JsonReader): StudySubjectTabData {
    var result0: List<StudySubjectData>? = null
    var result1: Boolean? = false
    // Bit 0 tracks subjects and bit 1 tracks showSubjects; 0xfffffffc means both were read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null subjects value throws instead of giving the empty default.
          result0 = subjectsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjects",
              "subjects", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          result1 = showSubjectsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showSubjects",
              "showSubjects", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      return StudySubjectTabData(
        subjects = result0!!,
        showSubjects = result1!!
      )
    } else {
      // For example, JSON with only subjects gives mask 0xfffffffd, so showSubjects becomes true.
      // When subjects is absent, result0 is still null and the constructor replaces it with an
      // empty list.
      val localConstructor: Constructor<StudySubjectTabData>? = constructorRef
          ?: StudySubjectTabData::class.java.getDeclaredConstructor(List::class.java,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      val value1 = result1!!
      return localConstructor!!.newInstance(result0, value1, mask0, null)
    }
  }

  /**
   * Both keys are always written, and the list is serialized element by element through
   * subjectsAdapter.
   */
  override fun toJson(writer: JsonWriter, value: StudySubjectTabData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subjects")
    subjectsAdapter.toJson(writer, value.subjects)
    writer.name("showSubjects")
    showSubjectsAdapter.toJson(writer, value.showSubjects)
    writer.endObject()
  }
}
