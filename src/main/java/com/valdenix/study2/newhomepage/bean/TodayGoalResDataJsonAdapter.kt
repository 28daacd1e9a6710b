/*
 * Converts TodayGoalResData to and from a JSON object with the keys "todayLearningList",
 * "rankInfo" and "animation", passing each value to its own Moshi adapter. fromJson matches each
 * key against options by index, stores the decoded value and clears one bit of mask0 per key
 * found. The mask then picks the construction path: the plain constructor when all three keys were
 * seen, otherwise a reflective constructor that takes the mask. toJson writes the same three keys,
 * so its output reads back through the direct path.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayGoalResDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TodayGoalResData>() {
  /**
   * selectName returns each name's position in this list, and the when branches in fromJson depend
   * on that order; "todayLearningList" is the JSON key for the todayGoalList property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("todayLearningList", "rankInfo",
      "animation")

  private val todayGoalListAdapter: JsonAdapter<List<TodayGoalCardModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TodayGoalCardModel::class.java),
      emptySet(), "todayGoalList")

  private val rankInfoAdapter: JsonAdapter<TodayGoalRankInfo> =
      moshi.adapter(TodayGoalRankInfo::class.java, emptySet(), "rankInfo")

  private val animationAdapter: JsonAdapter<TodayGoalAnimation> =
      moshi.adapter(TodayGoalAnimation::class.java, emptySet(), "animation")

  @Volatile
  private var constructorRef: Constructor<TodayGoalResData>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TodayGoalResData").append(')') }

  override fun fromJson(reader: JsonReader): TodayGoalResData {
    var todayGoalList: List<TodayGoalCardModel>? = null
    var rankInfo: TodayGoalRankInfo? = null
    var animation: TodayGoalAnimation? = null
    // Starting at -1 sets every bit; bits 0, 1 and 2 stand for the three properties and are
    // cleared as each key is read, so a set bit means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws, naming both the property and the JSON key, rather than
          // storing null.
          todayGoalList = todayGoalListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("todayGoalList", "todayLearningList", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          rankInfo = rankInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rankInfo",
              "rankInfo", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          animation = animationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("animation",
              "animation", reader)
          mask0 = mask0 and 0x4.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // All three properties were present, so no defaults are needed.
    return if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      TodayGoalResData(
        todayGoalList = todayGoalList as List<TodayGoalCardModel>,
        rankInfo = rankInfo as TodayGoalRankInfo,
        animation = animation as TodayGoalAnimation
      )
    } else {
      // Otherwise the Kotlin default-argument constructor is used, with the mask as its int
      // argument. For example, JSON holding only "rankInfo" gives mask0 = 0xfffffffd, where bits 0
      // and 2 are still set, so todayGoalList and animation get their constructor defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: TodayGoalResData::class.java.getDeclaredConstructor(
          List::class.java,
          TodayGoalRankInfo::class.java,
          TodayGoalAnimation::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          todayGoalList,
          rankInfo,
          animation,
          mask0,
          null
      )
    }
  }

  /**
   * All three keys are always written in the same order as options, with values taken straight
   * from the object.
   */
  override fun toJson(writer: JsonWriter, value_: TodayGoalResData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("todayLearningList")
    todayGoalListAdapter.toJson(writer, value_.todayGoalList)
    writer.name("rankInfo")
    rankInfoAdapter.toJson(writer, value_.rankInfo)
    writer.name("animation")
    animationAdapter.toJson(writer, value_.animation)
    writer.endObject()
  }
}
