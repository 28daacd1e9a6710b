/*
 * Converts PrepareCourseTaskInfo to and from JSON with Moshi, passing each field to an adapter
 * taken from the Moshi instance at construction. fromJson accepts the two names in any order and
 * skips unknown names. It records in a bit mask which fields appeared. It then calls the
 * constructor directly, or calls the Kotlin default-arguments constructor when a field is missing,
 * so missing fields take their declared defaults. toJson writes both fields in a fixed order, and
 * the only mutable state is a cached reflective constructor.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrepareCourseTaskInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PrepareCourseTaskInfo>() {
  /**
   * selectName returns indexes in this order: 0 for clazzNumber and 1 for clazzLessonTaskList.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clazzNumber",
      "clazzLessonTaskList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clazzNumber")

  private val listOfClazzLessonTaskAdapter: JsonAdapter<List<ClazzLessonTask>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ClazzLessonTask::class.java),
      emptySet(), "clazzLessonTaskList")

  @Volatile
  private var constructorRef: Constructor<PrepareCourseTaskInfo>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PrepareCourseTaskInfo").append(')')
      }

  override fun fromJson(reader: JsonReader): PrepareCourseTaskInfo {
    reader.beginObject()
    var clazzNumber: String? = null
    var clazzLessonTaskList: List<ClazzLessonTask>? = null
    // Every bit starts set, and a field's bit is cleared once it is read; reading only clazzNumber
    // leaves 0xfffffffe.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default.
          clazzNumber = stringAdapter.fromJson(reader)?:
              throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          clazzLessonTaskList = listOfClazzLessonTaskAdapter.fromJson(reader)?:
              throw Util.unexpectedNull("clazzLessonTaskList", "clazzLessonTaskList", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared, so both fields were read and the casts
    // cannot meet null.
    return if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PrepareCourseTaskInfo(
          clazzNumber as String,
          clazzLessonTaskList as List<ClazzLessonTask>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PrepareCourseTaskInfo> = this.constructorRef ?:
          PrepareCourseTaskInfo::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
              }
      // The set bits in mask tell the constructor which parameters to replace with defaults, so
      // the nulls passed for those fields are ignored.
      localConstructor.newInstance(
          clazzNumber,
          clazzLessonTaskList,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Always writes both names, even when the values equal their defaults.
   */
  override fun toJson(writer: JsonWriter, value_: PrepareCourseTaskInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clazzNumber")
    stringAdapter.toJson(writer, value_.clazzNumber)
    writer.name("clazzLessonTaskList")
    listOfClazzLessonTaskAdapter.toJson(writer, value_.clazzLessonTaskList)
    writer.endObject()
  }
}
