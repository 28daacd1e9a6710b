/*
 * Converts between JSON objects and PrepareCourseDataInfo with Moshi, handling six keys: title,
 * jumpText, jumpUrl, timeTableList, taskInfo and playbackInfoDTO. fromJson reads keys in any order
 * through an options table, keeps each value in a local variable and clears one bit of an Int mask
 * for every field found. If all six were present it calls the constructor directly; otherwise it
 * passes the mask to a cached reflective constructor so missing fields get their declared
 * defaults. toJson always writes all six keys, mapping the playbackInfo property to the JSON name
 * playbackInfoDTO.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrepareCourseDataInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PrepareCourseDataInfo>() {
  /**
   * Index 0 to 5 from selectName follows this order and maps to mask bits 0x1 to 0x20; the last
   * entry is the JSON key, not the Kotlin property name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "jumpText", "jumpUrl", "timeTableList",
      "taskInfo", "playbackInfoDTO")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val listOfTimeTableAdapter: JsonAdapter<List<TimeTable>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TimeTable::class.java), emptySet(),
      "timeTableList")

  private val taskInfoAdapter: JsonAdapter<TaskInfo> = moshi.adapter(TaskInfo::class.java,
      emptySet(), "taskInfo")

  /**
   * The string passed here is only a label; the JSON key used when reading and writing is
   * playbackInfoDTO.
   */
  private val playbackInfoDTOAdapter: JsonAdapter<PlaybackInfoDTO> =
      moshi.adapter(PlaybackInfoDTO::class.java, emptySet(), "playbackInfo")

  /**
   * Looked up on the first object that lacks a key and kept for later calls.
   */
  @Volatile
  private var constructorRef: Constructor<PrepareCourseDataInfo>? = null

  override fun toString(): String =
      buildString(43) {
          append("GeneratedJsonAdapter(").append("PrepareCourseDataInfo").append(')')
      }

  override fun fromJson(reader: JsonReader): PrepareCourseDataInfo {
    reader.beginObject()
    var title: String? = null
    var jumpText: String? = null
    var jumpUrl: String? = null
    var timeTableList: List<TimeTable>? = null
    var taskInfo: TaskInfo? = null
    var playbackInfo: PlaybackInfoDTO? = null
    // Begins with all bits set; e.g. JSON holding only title and timeTableList clears 0x1 and 0x8,
    // giving 0xfffffff6, so jumpUrl, jumpText, taskInfo and playbackInfo keep bits set and take
    // their defaults.
    var mask: Int = -1
    while (reader.hasNext()) {
      // Keys not in options return -1 and are skipped together with their values, so extra server
      // fields do not fail parsing.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          jumpText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpText",
              "jumpText", reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
              "jumpUrl", reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          timeTableList = listOfTimeTableAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("timeTableList", "timeTableList", reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          taskInfo = taskInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskInfo",
              "taskInfo", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          // The error names both the property playbackInfo and the JSON key playbackInfoDTO, so a
          // JSON null here is reported under both names.
          playbackInfo = playbackInfoDTOAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("playbackInfo", "playbackInfoDTO", reader)
          mask = mask and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has exactly the low six bits cleared, which happens only when every key was read
    // at least once, so the non-null casts hold.
    if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PrepareCourseDataInfo(title as String, jumpText as String, jumpUrl as String,
              timeTableList as List<TimeTable>, taskInfo as TaskInfo, playbackInfo as PlaybackInfoDTO)
    } else {
      // Reuse the same reflective constructor as the default constructor marker is already in use
      @Suppress("NULLABLE_TYPE_PARAMETER_AGAINST_NOT_NULL_TYPE_PARAMETER")
      val localConstructor: Constructor<PrepareCourseDataInfo> = this.constructorRef ?:
          PrepareCourseDataInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, List::class.java, TaskInfo::class.java,
          PlaybackInfoDTO::class.java, Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the constructor's parameter order, then the mask, then null for the
      // marker parameter; nulls passed for missing fields are replaced by defaults.
      return localConstructor.newInstance(title, jumpText, jumpUrl, timeTableList, taskInfo,
          playbackInfo, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PrepareCourseDataInfo?) {
    // A null value is refused; writing null requires nullSafe() around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written even when it equals its default, so the output always holds all six
    // keys.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("jumpText")
    stringAdapter.toJson(writer, value_.jumpText)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("timeTableList")
    listOfTimeTableAdapter.toJson(writer, value_.timeTableList)
    writer.name("taskInfo")
    taskInfoAdapter.toJson(writer, value_.taskInfo)
    writer.name("playbackInfoDTO")
    playbackInfoDTOAdapter.toJson(writer, value_.playbackInfo)
    writer.endObject()
  }
}
