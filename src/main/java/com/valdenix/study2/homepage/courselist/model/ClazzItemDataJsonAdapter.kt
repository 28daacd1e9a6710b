/*
 * Reads and writes ClazzItemData as a JSON object with the keys clazzInfo, expiredFlag and
 * taskLabelList. Each value is handed to a child adapter that is taken from the Moshi instance
 * when this adapter is built. fromJson records in a bit mask which keys it met. When all three
 * were read it calls the plain constructor; otherwise it calls, through reflection, the defaults
 * constructor so that unread properties take their declared defaults. That constructor is looked
 * up on first need and kept in constructorRef, and toJson always writes all three keys in this
 * fixed order.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [ClazzItemData]的[JsonAdapter]
 */
class ClazzItemDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClazzItemData>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, and the when branches and mask bits in
   * fromJson follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clazzInfo",
      "expiredFlag", "taskLabelList")

  private val clazzInfoAdapter: JsonAdapter<ClazzInfo> = moshi.adapter<ClazzInfo>(ClazzInfo::class.java,
      emptySet(), "clazzInfo")

  private val expiredFlagAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "expiredFlag")

  /**
   * Reads the list stored under the JSON key taskLabelList into the property courseTasks, which is
   * why the null error names both.
   */
  private val courseTasksAdapter: JsonAdapter<List<CourseTask>> =
      moshi.adapter<List<CourseTask>>(Types.newParameterizedType(List::class.java,
      CourseTask::class.java), emptySet(), "courseTasks")

  /**
   * Volatile, so a constructor cached by one thread is visible to others; if two threads race on
   * the first lookup, each just stores an equal Constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ClazzItemData>? = null

  /**
   * Capacity 35 is the exact length of GeneratedJsonAdapter(ClazzItemData): 21 + 13 + 1
   * characters.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("ClazzItemData").append(')')
  }

  override fun fromJson(reader: JsonReader): ClazzItemData {
    var clazzInfo: ClazzInfo? = null
    var expiredFlag: Boolean? = false
    var courseTasks: List<CourseTask>? = null
    // All bits start set. Reading a key clears its bit: bit 0 for clazzInfo, bit 1 for
    // expiredFlag, bit 2 for courseTasks. A repeated key only overwrites the value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here rather than being treated as an absent key.
          clazzInfo = clazzInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzInfo",
              "clazzInfo", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          expiredFlag = expiredFlagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiredFlag",
              "expiredFlag", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          courseTasks = courseTasksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseTasks",
              "taskLabelList", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has only the low three bits cleared, so every key was read. Example: JSON with
    // only clazzInfo leaves 0xfffffffe, and the reflective path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return ClazzItemData(
          clazzInfo!!,
          expiredFlag!!,
          courseTasks!!
      )
    }
    // The parameter types must match the defaults constructor: the three properties, then the Int
    // mask and the marker. Each bit still set makes that parameter use its default, so the values
    // passed for unread keys are ignored.
    val localConstructor: Constructor<ClazzItemData> = constructorRef ?: ClazzItemData::class.java.getDeclaredConstructor(ClazzInfo::class.java,
        Boolean::class.javaPrimitiveType, MutableList::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(clazzInfo, expiredFlag, courseTasks, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: ClazzItemData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clazzInfo")
    clazzInfoAdapter.toJson(writer, value_.clazzInfo)
    writer.name("expiredFlag")
    expiredFlagAdapter.toJson(writer, value_.expiredFlag)
    writer.name("taskLabelList")
    courseTasksAdapter.toJson(writer, value_.courseTasks)
    writer.endObject()
  }
}
