/*
 * Converts HistoryLearningItemData to and from a JSON object with the keys "bottomTips" and
 * "learningDataDayList", passing each value to a Moshi adapter fetched once when this adapter is
 * built. fromJson records in a bit mask which keys it read. If both keys were read, it calls the
 * two-argument constructor. If not, it calls, through reflection, the constructor that takes the
 * mask plus a marker, and caches that constructor in constructorRef. toJson always writes both
 * keys in the same order.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HistoryLearningItemDataJsonAdapter(moshi: Moshi): JsonAdapter<HistoryLearningItemData>() {
  /**
   * The option indexes 0 and 1 are the branch numbers in fromJson, so reordering these names sends
   * each key to the wrong branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bottomTips",
      "learningDataDayList")

  private val bottomTipsAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      kotlin.collections.emptySet(), "bottomTips")

  private val learningDataDayListAdapter:
      JsonAdapter<List<HistoryLearningItemDayData>> = moshi.adapter(Types.newParameterizedType(
          MutableList::class.java, HistoryLearningItemDayData::class.java), kotlin.collections.emptySet(),
      "learningDataDayList")


  @Volatile
  private var constructorRef:
      Constructor<HistoryLearningItemData>? = null

  override fun toString(): String = StringBuilder(45)
      .append("GeneratedJsonAdapter(").append("HistoryLearningItemData").append(')').toString()


  override fun fromJson(reader: JsonReader): HistoryLearningItemData {
    var bottomTips: String? = null
    var learningDataDayList: List<HistoryLearningItemDayData>? = null
    // Bit 0 stands for bottomTips and bit 1 for learningDataDayList. A bit that is still set means
    // that key was not read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null throws here instead of leaving the field to its constructor
          // default.
          bottomTips = this.bottomTipsAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("bottomTips", "bottomTips", reader)
          mask = mask and 1.inv()
        }

        1 -> {
          learningDataDayList = this.learningDataDayListAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("learningDataDayList", "learningDataDayList", reader)
          mask = mask and 2.inv()
        }

        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys clears bits 0 and 1, turning -1 into 0xFFFFFFFC, so both locals are
    // non-null here.
    if (mask == 0xFFFFFFFC.toInt()) return HistoryLearningItemData(bottomTips!!, learningDataDayList!!)

    // Two threads may both miss the cache and look the constructor up. The lookup gives the same
    // result either way, and @Volatile makes the stored reference visible to other threads.
    val localConstructor = this.constructorRef ?:
    HistoryLearningItemData::class.java.getDeclaredConstructor(String::class.java,
        MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // The mask tells the constructor which arguments to replace with defaults. For example, if
    // only bottomTips was read, the mask is 0xFFFFFFFE, so bit 1 is still set and
    // learningDataDayList gets its default, and the null passed for it is not used. The final null
    // fills the marker slot.
    return localConstructor.newInstance(*(arrayOf(bottomTips, learningDataDayList, mask, null)))
  }

  override fun toJson(writer: JsonWriter, value_: HistoryLearningItemData?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    else {
      writer.beginObject()
      writer.name("bottomTips")
      this.bottomTipsAdapter.toJson(writer, value_.bottomTips)
      writer.name("learningDataDayList")
      this.learningDataDayListAdapter.toJson(writer, value_.learningDataDayList)

      writer.endObject()
    }
  }
}
