/*
 * Converts TimeTable objects to and from JSON objects with ten named keys, handing each value to a
 * Moshi adapter for its type. Reading matches each key against a fixed name table and stores the
 * value in a local. It also clears one bit of a mask for each key it sees. After the object ends,
 * the mask decides between the plain constructor, used when all ten keys appeared, and a
 * default-arguments constructor found by reflection that fills in the missing fields. Writing
 * always emits all ten keys in the same order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TimeTableJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimeTable>() {
  /**
   * Order matters: selectName returns the index in this list, and that index picks the matching
   * branch in fromJson and the mask bit for that field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "subTitle",
      "taskStatus", "hasClass", "date", "taskInfoList", "isToday", "isCompliantDay", "selected")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * One Boolean adapter serves all six Boolean fields, not only taskStatus.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "taskStatus")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "date")

  private val listOfPrepareCourseTaskInfoAdapter: JsonAdapter<List<PrepareCourseTaskInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PrepareCourseTaskInfo::class.java),
      emptySet(), "taskInfoList")

  /**
   * Filled lazily on the first read that lacks a key; volatile so a lookup made on one thread is
   * visible to others, and concurrent first reads may each look it up and overwrite it with an
   * equal value.
   */
  @Volatile
  private var constructorRef: Constructor<TimeTable>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TimeTable").append(')') }

  /**
   * A key present with a JSON null throws through Util.unexpectedNull for every field, even ones
   * the constructor could default; only absent keys fall back to defaults.
   */
  override fun fromJson(reader: JsonReader): TimeTable {
    // These starting values are placeholders: a missing field keeps its mask bit set, so the
    // default-arguments constructor ignores the placeholder and uses TimeTable's own default.
    var type: Int? = 0
    var title: String? = null
    var subTitle: String? = null
    var taskStatus: Boolean? = false
    var hasClass: Boolean? = false
    var date: Long? = 0L
    var taskInfoList: List<PrepareCourseTaskInfo>? = null
    var isToday: Boolean? = false
    var isCompliantDay: Boolean? = false
    var selected: Boolean? = false
    // All bits start set; bit i still being set means the key at options index i has not been
    // read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their value so the loop can continue with the
          // next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // Clears bit 0, so after reading only type the mask is 0xfffffffe.
          mask = mask and (0xffffffff.toInt() xor (1 shl 0))
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 1))
        }
        2 -> {
          subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle",
              "subTitle", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 2))
        }
        3 -> {
          taskStatus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskStatus",
              "taskStatus", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 3))
        }
        4 -> {
          hasClass = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasClass",
              "hasClass", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 4))
        }
        5 -> {
          date = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 5))
        }
        6 -> {
          taskInfoList = listOfPrepareCourseTaskInfoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("taskInfoList", "taskInfoList", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 6))
        }
        7 -> {
          isToday = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isToday", "isToday",
              reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 7))
        }
        8 -> {
          isCompliantDay = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCompliantDay",
              "isCompliantDay", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 8))
        }
        9 -> {
          selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected", "selected",
              reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 9))
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 is -1 with the low ten bits cleared, meaning every key was read. For example,
    // JSON with only type and title leaves 0xfffffffc, with bits 2 to 9 set, so the else branch
    // runs.
    return if (mask == 0xfffffc00.toInt()) {
      TimeTable(
          type = type!!,
          title = title!!,
          subTitle = subTitle!!,
          taskStatus = taskStatus!!,
          hasClass = hasClass!!,
          date = date!!,
          taskInfoList = taskInfoList!!,
          isToday = isToday!!,
          isCompliantDay = isCompliantDay!!,
          selected = selected!!
      )
    } else {
      // The target signature is the ten field types followed by an Int mask and Moshi's marker
      // type, which identifies the Kotlin default-arguments constructor.
      val localConstructor: Constructor<TimeTable> = this.constructorRef ?:
          TimeTable::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, List::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // The mask's set bits select which parameters take their declared defaults; the trailing
      // null fills the marker parameter.
      localConstructor.newInstance(
          type,
          title,
          subTitle,
          taskStatus,
          hasClass,
          date,
          taskInfoList,
          isToday,
          isCompliantDay,
          selected,
          mask,
          null
      )
    }
  }

  /**
   * Always writes all ten keys, including values that match defaults; a null value throws instead
   * of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: TimeTable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subTitle")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("taskStatus")
    booleanAdapter.toJson(writer, value_.taskStatus)
    writer.name("hasClass")
    booleanAdapter.toJson(writer, value_.hasClass)
    writer.name("date")
    longAdapter.toJson(writer, value_.date)
    writer.name("taskInfoList")
    listOfPrepareCourseTaskInfoAdapter.toJson(writer, value_.taskInfoList)
    writer.name("isToday")
    booleanAdapter.toJson(writer, value_.isToday)
    writer.name("isCompliantDay")
    booleanAdapter.toJson(writer, value_.isCompliantDay)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
