/*
 * Converts HistoryLearningItemDayData to and from a JSON object with four keys, following the same
 * mask-and-constructor scheme as the item adapter. One String adapter serves both dateDesc and
 * dayOfWeekDesc. The JSON key "learningData" maps to the property learningDataList. Keys that are
 * missing fall back to the data class defaults: "", RankInfoData() and emptyList().
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryLearningItemDayDataJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryLearningItemDayData>() {
  /**
   * Indexes 0 to 3 match the branches in fromJson and bits 0 to 3 of mask1, in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dateDesc", "dayOfWeekDesc",
      "rankInfo", "learningData")

  /**
   * This adapter is registered under "dateDesc" but also reads and writes dayOfWeekDesc.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      kotlin.collections.emptySet(), "dateDesc")

  private val rankInfoDataAdapter: JsonAdapter<RankInfoData> = moshi.adapter(RankInfoData::class.java,
      kotlin.collections.emptySet(), "rankInfo")


  /**
   * The property name is learningDataList, while the JSON key in options and toJson is
   * "learningData".
   */
  private val learningDataListAdapter: JsonAdapter<List<HistoryLearningItemDayDetailData>> =
       moshi.adapter(Types.newParameterizedType(
          MutableList::class.java, HistoryLearningItemDayDetailData::class.java),
          kotlin.collections.emptySet(), "learningDataList")



  @Volatile
  private var constructorRef: Constructor<HistoryLearningItemDayData>? = null

  override fun toString(): String = StringBuilder(48)
    .append("GeneratedJsonAdapter(").append("HistoryLearningItemDayData").append(')').toString()


  override fun fromJson(reader: JsonReader): HistoryLearningItemDayData {
    // Starts with every bit set. Each key read clears its own bit: 1, 2, 4 or 8.
    var mask1: Int = -1
    var dateDesc1: String? = null
    var dayOfWeekDesc1: String? = null
    var rankInfo1: RankInfoData? = null
    var learningDataList1:  List<HistoryLearningItemDayDetailData>? = null

    reader.beginObject()
    while (reader.hasNext()) {
        when (reader.selectName(this.options)) {

             0 -> {
               dateDesc1 = stringAdapter.fromJson(reader) ?:
               throw Util.unexpectedNull("dateDesc", "dateDesc", reader)
               mask1 = mask1 and 0xFFFFFFFE.toInt()
             }
             1 -> {
               dayOfWeekDesc1 = stringAdapter.fromJson(reader) ?:
               throw Util.unexpectedNull("dayOfWeekDesc", "dayOfWeekDesc", reader)
               mask1 = mask1 and 0xFFFFFFFD.toInt()
               }
             2 -> {
               rankInfo1 = rankInfoDataAdapter.fromJson(reader) ?:
               throw Util.unexpectedNull("rankInfo", "rankInfo", reader)
               mask1 = mask1 and 0xFFFFFFFB.toInt()
               }
             3 -> {
               learningDataList1 = this.learningDataListAdapter.fromJson(reader) ?:
               throw Util.unexpectedNull("learningDataList", "learningData", reader)
               mask1 = mask1 and 0xFFFFFFF7.toInt()
             }
            -1 -> {
               reader.skipName()
               reader.skipValue()
             }
        }


    }

    reader.endObject()
    // Reading all four keys clears the low four bits of -1, which gives 0xFFFFFFF0.
    if (mask1 == 0xFFFFFFF0.toInt()) return HistoryLearningItemDayData(dateDesc1!!, dayOfWeekDesc1!!,
        rankInfo1!!, learningDataList1!!)

    val localConstructor = this.constructorRef ?:
        HistoryLearningItemDayData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, RankInfoData::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
     Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@HistoryLearningItemDayDataJsonAdapter.constructorRef = it }

      // For example, if only dateDesc and rankInfo were read, the mask is 0xFFFFFFFA, so bits 1
      // and 3 are still set. The constructor then uses "" for dayOfWeekDesc and emptyList() for
      // learningDataList.
      return localConstructor.newInstance(*(arrayOf(dateDesc1, dayOfWeekDesc1, rankInfo1, learningDataList1,
           mask1, null)))
  }

  override fun toJson(writer: JsonWriter, value_: HistoryLearningItemDayData?) {
     // Nullable values must go through nullSafe(). This adapter rejects null itself.
     if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
     else {
        writer.beginObject()
        writer.name("dateDesc")
        this.stringAdapter.toJson(writer, value_.dateDesc)
        writer.name("dayOfWeekDesc")
        this.stringAdapter.toJson(writer, value_.dayOfWeekDesc)
        writer.name("rankInfo")
        this.rankInfoDataAdapter.toJson(writer, value_.rankInfo)
        // Writes the JSON key "learningData", matching what fromJson reads, so the output parses
        // back into the same object.
        writer.name("learningData")
        this.learningDataListAdapter.toJson(writer, value_.learningDataList)
        writer.endObject()
     }
  }
}
