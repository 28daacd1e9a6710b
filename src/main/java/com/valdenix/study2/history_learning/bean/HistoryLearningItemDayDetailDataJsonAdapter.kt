/*
 * Reads and writes HistoryLearningItemDayDetailData as a JSON object with the keys title, content
 * and finishStatus, using Moshi's String and primitive boolean adapters for the values. fromJson
 * records in a bit mask which keys it saw. When every key is present it calls the constructor
 * directly; otherwise it goes through a cached reflective constructor so the class's own defaults
 * fill the gaps. toJson always writes all three keys, in that fixed order.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HistoryLearningItemDayDetailDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<HistoryLearningItemDayDetailData>() {
  /**
   * The position of each name here is the case number that fromJson's when matches on, so
   * reordering these names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "finishStatus")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "finishStatus")

  /**
   * Looked up on first need and then reused; concurrent first calls may each do the lookup, and
   * whichever write lands last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<HistoryLearningItemDayDetailData>? = null

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("HistoryLearningItemDayDetailData").append(')') }

  override fun fromJson(reader: JsonReader): HistoryLearningItemDayDetailData {
    var title: String? = null
    var content: String? = null
    var finishStatus: Boolean? = false
    // Starts with all bits set, and reading title, content or finishStatus clears bit 0, 1 or 2. A
    // bit still set marks a parameter left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a key that is present throws the error from Util.unexpectedNull,
          // naming the key and the reader's path, rather than falling back to the default.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          finishStatus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finishStatus",
              "finishStatus", reader)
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
    // Example: if only title and finishStatus are present, the mask is -1 & ~1 & ~4 = 0xfffffffa.
    // Bit 1 is still set, so this test fails and content takes its default below.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HistoryLearningItemDayDetailData(
        title = title as String,
        content = content as String,
        finishStatus = finishStatus!!
      )
    }
    val localConstructor: Constructor<HistoryLearningItemDayDetailData> = this.constructorRef ?:
        HistoryLearningItemDayDetailData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        title,
        content,
        finishStatus,
        mask0,
        null
    )
  }

  /**
   * A null value throws here instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: HistoryLearningItemDayDetailData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("finishStatus")
    booleanAdapter.toJson(writer, value_.finishStatus)
    writer.endObject()
  }
}
