/*
 * Converts HistoryLearningData to and from JSON for Moshi, mapping the keys title,
 * learningDataTotal and historyLearningData onto the three constructor fields. fromJson accepts
 * the keys in any order and passes each value to a per-field adapter built once in the
 * constructor. It records which keys it saw in a bit mask. When all three were seen it calls the
 * primary constructor. Otherwise it passes the mask to the defaults constructor, which is looked
 * up reflectively once and cached. toJson writes all three keys in a fixed order.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HistoryLearningDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HistoryLearningData>() {
  /**
   * The index order here decides what selectName returns: 0 for title, 1 for learningDataTotal, 2
   * for historyLearningData, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "learningDataTotal",
      "historyLearningData")

  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The parameterized type keeps the element type, so the list adapter decodes
   * LearningDataTotalData entries.
   */
  private val learningDataTotalListAdapter: JsonAdapter<List<LearningDataTotalData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LearningDataTotalData::class.java),
      emptySet(), "learningDataTotalList")

  private val historyLearningDataAdapter: JsonAdapter<HistoryLearningItemData> =
      moshi.adapter(HistoryLearningItemData::class.java, emptySet(), "historyLearningData")

  /**
   * Volatile, so a constructor cached on one thread is visible to others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HistoryLearningData>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("HistoryLearningData").append(')') }

  public override fun fromJson(reader: JsonReader): HistoryLearningData = reader.run {
    var title: String? = null
    var learningDataTotalList: List<LearningDataTotalData>? = null
    var historyLearningData: HistoryLearningItemData? = null
    // All 32 bits start set, and each key that is read clears its own bit, so a bit still set
    // means that parameter takes its default.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          // An explicit JSON null is not treated as a missing key: it throws instead of falling
          // back to the default.
          title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          learningDataTotalList = learningDataTotalListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("learningDataTotalList", "learningDataTotal", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          historyLearningData = historyLearningDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("historyLearningData", "historyLearningData", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Example: JSON with only title gives mask0 0xFFFFFFFE, leaving bits 1 and 2 set, so the list
    // becomes emptyList and historyLearningData becomes a fresh HistoryLearningItemData.
    if (mask0 == 0xFFFFFFF8.toInt()) {
      // Non-optional constructor arguments are non-null and there was no short-circuit due to
      // missing fields.
      return@run HistoryLearningData(
        title = title as String,
        learningDataTotalList = learningDataTotalList as List<LearningDataTotalData>,
        historyLearningData = historyLearningData as HistoryLearningItemData
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HistoryLearningData> = this@HistoryLearningDataJsonAdapter
          .constructorRef ?: HistoryLearningData::class.java.getDeclaredConstructor(String::class.java, List::class.java, HistoryLearningItemData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@HistoryLearningDataJsonAdapter
          .constructorRef = it }
      localConstructor.newInstance(
        title,
        learningDataTotalList,
        historyLearningData,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: HistoryLearningData?): Unit = writer.run {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every field is written, including default values, so the output always carries all three
    // keys.
    beginObject()
    name("title")
    titleAdapter.toJson(writer, value_.title)
    name("learningDataTotal")
    learningDataTotalListAdapter.toJson(writer, value_.learningDataTotalList)
    name("historyLearningData")
    historyLearningDataAdapter.toJson(writer, value_.historyLearningData)
    endObject()
  }
}
