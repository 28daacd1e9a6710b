/*
 * Converts ExamAreaGroup to and from a JSON object with the keys groupName and examAreaList. It
 * uses the same scheme as the Category adapter. fromJson clears bit 0 or 1 of a mask for each
 * field it reads, rejects explicit nulls and skips unknown keys. When a field is absent, it calls
 * a cached reflected constructor that uses the mask to apply that field's default.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExamAreaGroupJsonAdapter(moshi: Moshi) : JsonAdapter<ExamAreaGroup>() {
  /**
   * groupName is index 0 and examAreaList index 1, matching the when branches and mask bits in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupName", "examAreaList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val listOfExamAreaAdapter: JsonAdapter<List<ExamArea>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExamArea::class.java), emptySet(),
      "examAreaList")

  @Volatile
  private var constructorRef: Constructor<ExamAreaGroup>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ExamAreaGroup").append(')') }

  override fun fromJson(reader: JsonReader): ExamAreaGroup {
    var name: String? = null
    var examAreaList: List<ExamArea>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            // The error names the property name together with the JSON key groupName it was read
            // from.
            throw Util.unexpectedNull("name", "groupName", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          examAreaList = listOfExamAreaAdapter.fromJson(reader)
          if (examAreaList == null) {
            throw Util.unexpectedNull("examAreaList", "examAreaList", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits are cleared. If only groupName appears, the mask is 0xfffffffe
    // and bit 1 stays set, so the reflected constructor gives examAreaList its default of
    // emptyList().
    if (mask == 0xfffffffc.toInt()) {
      return ExamAreaGroup(
          name = name!!,
          examAreaList = examAreaList!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: ExamAreaGroup::class.java.getDeclaredConstructor(
              String::class.java, List::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          name,
          examAreaList,
          mask,
          null
      )
    }
  }

  /**
   * Writes both keys every time, even when a value equals its default.
   */
  override fun toJson(writer: JsonWriter, value: ExamAreaGroup?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupName")
    stringAdapter.toJson(writer, value.name)
    writer.name("examAreaList")
    listOfExamAreaAdapter.toJson(writer, value.examAreaList)
    writer.endObject()
  }
}
