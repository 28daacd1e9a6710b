/*
 * Reads and writes TodayGoalRankInfo as a JSON object with string fields rankDesc, rankRate and
 * iconUrl. fromJson records in a bit mask which keys appeared. When all three are present it calls
 * the normal constructor. Otherwise it looks up the defaults constructor by reflection once and
 * caches it in constructorRef, so missing keys keep the class defaults.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TodayGoalRankInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TodayGoalRankInfo>() {
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter("); append("TodayGoalRankInfo"); append(')')
    }

  /**
   * The position of each name in this list is the case number that selectName returns below;
   * unknown keys give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rankDesc", "rankRate",
      "iconUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "rankDesc")

  @Volatile
  private var constructorRef: Constructor<TodayGoalRankInfo>? = null

  public override fun fromJson(reader: JsonReader): TodayGoalRankInfo {
    var rankDesc: String? = null
    var rankRate: String? = null
    var iconUrl: String? = null
    // Starts with all bits set; bits 0, 1 and 2 are cleared when rankDesc, rankRate and iconUrl
    // are read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a present key throws instead of falling back to the default.
          rankDesc = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("rankDesc", "rankDesc",
              reader)
          mask = mask and (0xfffffffe).toInt()
        }
        1 -> {
          rankRate = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("rankRate", "rankRate",
              reader)
          mask = mask and (0xfffffffd).toInt()
        }
        2 -> {
          iconUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("iconUrl", "iconUrl", reader)
          mask = mask and (0xfffffffb).toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three low bits are cleared, so every field was read and none needs a default.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters are present
      return TodayGoalRankInfo(
        rankDesc = rankDesc!!,
        rankRate = rankRate!!,
        iconUrl = iconUrl!!
      )
    }

    val localConstructor: Constructor<TodayGoalRankInfo> = constructorRef ?:
        TodayGoalRankInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it }
    // Set mask bits tell the constructor to use defaults: with only rankDesc read, mask is
    // 0xfffffffe, and rankRate and iconUrl become empty strings.
    return localConstructor.newInstance(
          rankDesc,
          rankRate,
          iconUrl,
          mask,
          null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TodayGoalRankInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rankDesc")
    stringAdapter.toJson(writer, value_.rankDesc)
    writer.name("rankRate")
    stringAdapter.toJson(writer, value_.rankRate)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.endObject()
  }
}
