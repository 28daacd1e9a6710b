/*
 * Converts TodayPlanInfo to and from JSON with Moshi: a stage list, a week list and the
 * isShowStage flag. Moshi builds list adapters that convert each element. fromJson clears one mask
 * bit per field it reads and uses that mask to choose between the plain constructor and Kotlin's
 * default-argument constructor. toJson writes all three fields in a fixed order.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayPlanInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TodayPlanInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stageInfoList", "weekInfoList",
      "isShowStage")

  /**
   * Types.newParameterizedType keeps the element type, so the returned adapter converts each list
   * entry as a TodayPlanStageInfo.
   */
  private val stageInfoListAdapter: JsonAdapter<List<TodayPlanStageInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TodayPlanStageInfo::class.java),
      emptySet(), "stageInfoList")

  private val weekInfoListAdapter: JsonAdapter<List<TodayPlanWeekInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TodayPlanWeekInfo::class.java),
      emptySet(), "weekInfoList")

  private val isShowStageAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isShowStage")

  @Volatile
  private var constructorRef: Constructor<TodayPlanInfo>? = null

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TodayPlanInfo").append(')')
    }

  public override fun fromJson(reader: JsonReader): TodayPlanInfo {
    var stageInfoList: List<TodayPlanStageInfo>? = null
    var weekInfoList: List<TodayPlanWeekInfo>? = null
    // The initial false only fills the argument slot; when bit 2 stays set, the constructor
    // applies the declared default instead.
    var isShowStage: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          stageInfoList = stageInfoListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stageInfoList", "stageInfoList", reader)
          // An explicit JSON null for either list throws before this line; a repeated key
          // overwrites the earlier value and leaves the mask unchanged.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          weekInfoList = weekInfoListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("weekInfoList", "weekInfoList", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          isShowStage = isShowStageAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isShowStage", "isShowStage", reader)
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
    // 0xfffffff8 means bits 0 to 2 were all cleared. If isShowStage is absent, mask0 ends at
    // 0xfffffffc, bit 2 stays set, and the else branch lets the constructor supply that
    // parameter's default.
    return if (mask0 == 0xfffffff8.toInt()) {
      TodayPlanInfo(
        stageInfoList = stageInfoList!!,
        weekInfoList = weekInfoList!!,
        isShowStage = isShowStage!!
      )
    } else {
      // The parameter types must match the synthetic constructor: two Lists, a primitive boolean,
      // the int mask and the marker type. The lookup runs once and is cached in constructorRef.
      val localConstructor: Constructor<TodayPlanInfo> = this.constructorRef ?:
          TodayPlanInfo::class.java.getDeclaredConstructor(List::class.java, List::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          stageInfoList,
          weekInfoList,
          isShowStage,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TodayPlanInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stageInfoList")
    stageInfoListAdapter.toJson(writer, value_.stageInfoList)
    writer.name("weekInfoList")
    weekInfoListAdapter.toJson(writer, value_.weekInfoList)
    writer.name("isShowStage")
    isShowStageAdapter.toJson(writer, value_.isShowStage)
    writer.endObject()
  }
}
