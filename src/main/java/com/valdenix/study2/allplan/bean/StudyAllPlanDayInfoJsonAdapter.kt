/*
 * Converts StudyAllPlanDayInfo to and from a JSON object through Moshi, handing each field to an
 * adapter taken from the given Moshi instance. Reading records each key it sees by clearing a bit
 * in a mask. It then calls the primary constructor if all six keys were seen, and otherwise a
 * defaults constructor that is found by reflection once and cached. Writing emits all six fields
 * in a fixed order and names the weekDesc property weekOfDayDesc.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StudyAllPlanDayInfoJsonAdapter(moshi: Moshi) : JsonAdapter<StudyAllPlanDayInfo>() {
  /**
   * Each name's position here is the index selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dateDesc", "dateIdx",
      "weekOfDayDesc", "finishStatus", "header", "taskListOfDay")

  private val dateDescAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dateDesc")

  private val dateIdxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "dateIdx")

  private val finishStatusAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "finishStatus")

  private val headerAdapter: JsonAdapter<StudyAllPlanDayTableHeaderInfo> =
      moshi.adapter(StudyAllPlanDayTableHeaderInfo::class.java, emptySet(), "header")

  private val taskListOfDayAdapter: JsonAdapter<List<StudyAllPlanDayTaskInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StudyAllPlanDayTaskInfo::class.java),
      emptySet(), "taskListOfDay")

  @Volatile
  private var cachedConstructor: Constructor<StudyAllPlanDayInfo>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("StudyAllPlanDayInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): StudyAllPlanDayInfo {
    // All bits start set and each read clears one, from 0x01 for dateDesc to 0x20 for
    // taskListOfDay, so any bit still set marks an absent field.
    var mask0 = -1
    var dateDesc: String? = null
    var dateIdx: Int? = 0
    var weekDesc: String? = null
    var finishStatus: Boolean? = false
    var header: StudyAllPlanDayTableHeaderInfo? = null
    var taskListOfDay: List<StudyAllPlanDayTaskInfo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws here instead of falling back to a default, and a
            // repeated key overwrites the earlier value.
            dateDesc = dateDescAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateDesc",
                "dateDesc", reader)
            mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
            dateIdx = dateIdxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateIdx",
                "dateIdx", reader)
            mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
            weekDesc = dateDescAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weekDesc",
                "weekOfDayDesc", reader)
            mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
            finishStatus = finishStatusAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("finishStatus", "finishStatus", reader)
            mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
            header = headerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header", "header",
                reader)
            mask0 = mask0 and (0x00000010).inv()
        }
        5 -> {
            taskListOfDay = taskListOfDayAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("taskListOfDay", "taskListOfDay", reader)
            mask0 = mask0 and (0x00000020).inv()
        }
        -1 -> {
            // Names not in options make selectName return -1, and they are skipped along with
            // their values.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals the inverse of 0x3f only when all six low bits are cleared, so the non-null
    // assertions below hold.
    return if (mask0 == (0x0000003f).inv()) {
      StudyAllPlanDayInfo(
        dateDesc = dateDesc!!,
        dateIdx = dateIdx!!,
        weekDesc = weekDesc!!,
        finishStatus = finishStatus!!,
        header = header!!,
        taskListOfDay = taskListOfDay!!
      )
    } else {
      // The defaults constructor takes the six values, the mask and a marker, and each bit still
      // set makes it use that parameter's declared default. For example, if only dateDesc and
      // dateIdx arrived, bits 0x04 to 0x20 stay set and the other four fields are defaulted.
      val localConstructor = cachedConstructor ?: StudyAllPlanDayInfo::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          StudyAllPlanDayTableHeaderInfo::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
      localConstructor.newInstance(dateDesc, dateIdx, weekDesc, finishStatus, header, taskListOfDay,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: StudyAllPlanDayInfo?) {
    // Null values are refused here, so writing one needs a nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dateDesc")
    dateDescAdapter.toJson(writer, value_.dateDesc)
    writer.name("dateIdx")
    dateIdxAdapter.toJson(writer, value_.dateIdx)
    writer.name("weekOfDayDesc")
    dateDescAdapter.toJson(writer, value_.weekDesc)
    writer.name("finishStatus")
    finishStatusAdapter.toJson(writer, value_.finishStatus)
    writer.name("header")
    headerAdapter.toJson(writer, value_.header)
    writer.name("taskListOfDay")
    taskListOfDayAdapter.toJson(writer, value_.taskListOfDay)
    writer.endObject()
  }
}
