/*
 * Converts CourseTask to and from a JSON object with the keys taskType and taskDesc. fromJson
 * tracks the keys it read in a bit mask. When both keys appear it builds the object directly;
 * otherwise it uses a cached reflective defaults constructor, so missing keys fall back to 0 and
 * the empty string. toJson always writes both keys.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseTaskJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CourseTask>() {
  private val options: JsonReader.Options = JsonReader.Options.of("taskType", "taskDesc")

  private val taskTypeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
      "taskType")

  private val taskDescAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "taskDesc")

  @Volatile
  private var constructorRef: Constructor<CourseTask>? = null

  /**
   * 32 is the length of GeneratedJsonAdapter(CourseTask): 21 + 10 + 1.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("CourseTask").append(')')
  }

  override fun fromJson(reader: JsonReader): CourseTask {
    var taskType: Int? = 0
    var taskDesc: String? = null
    // Bit 0 marks taskType as unread and bit 1 marks taskDesc; each bit is cleared once its key is
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // taskType uses the primitive int adapter, so a JSON null fails here instead of becoming
          // the default 0.
          taskType = taskTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskType",
              "taskType", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          taskDesc = taskDescAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskDesc",
              "taskDesc", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared. Example: an object with only taskType 2 leaves
    // 0xfffffffd, with bit 1 still set, so the defaults constructor fills taskDesc with an empty
    // string.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return CourseTask(
          taskType = taskType!!,
          taskDesc = taskDesc!!
      )
    }
    // The lookup asks for int, String, the Int mask and the marker. It happens once and the result
    // is kept in constructorRef.
    val localConstructor: Constructor<CourseTask> = constructorRef ?: CourseTask::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    return localConstructor.newInstance(taskType, taskDesc, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: CourseTask?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("taskType")
    taskTypeAdapter.toJson(writer, value_.taskType)
    writer.name("taskDesc")
    taskDescAdapter.toJson(writer, value_.taskDesc)
    writer.endObject()
  }
}
