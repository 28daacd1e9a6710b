/*
 * Converts SaveProgress to and from JSON field by field. Reading matches each key against a fixed
 * option table and hands strings and the ProgressDetail list to adapters that the Moshi instance
 * supplies at construction. Writing always emits the four fields in the same order.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SaveProgressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveProgress>() {
  /**
   * selectName returns positions in this list (0 stageId, 1 lessonNumber, 2 oesLessonNumber, 3
   * saveProgressList), so any reordering here must be matched in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("stageId", "lessonNumber",
      "oesLessonNumber", "saveProgressList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stageId")

  /**
   * The parameterized List<ProgressDetail> type lets Moshi pick an adapter that reads each element
   * as a ProgressDetail.
   */
  private val saveProgressListAdapter: JsonAdapter<List<ProgressDetail>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProgressDetail::class.java),
      emptySet(), "saveProgressList")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SaveProgress").append(')') }

  override fun fromJson(reader: JsonReader): SaveProgress {
    // Each field starts as null, so a value still null after the loop means its key never
    // appeared; an explicit JSON null is rejected earlier, inside the loop.
    var stageId: String? = null
    var lessonNumber: String? = null
    var oesLessonNumber: String? = null
    var saveProgressList: List<ProgressDetail>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> {
          stageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stageId",
              "stageId", reader)
        }
        1 -> {
          lessonNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lessonNumber",
              "lessonNumber", reader)
        }
        2 -> {
          oesLessonNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("oesLessonNumber", "oesLessonNumber", reader)
        }
        3 -> {
          saveProgressList = saveProgressListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("saveProgressList", "saveProgressList", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in declaration order, so for {"stageId":"1"} the missing-property error names
    // lessonNumber.
    return SaveProgress(
        stageId = stageId ?: throw Util.missingProperty("stageId", "stageId", reader),
        lessonNumber = lessonNumber ?: throw Util.missingProperty("lessonNumber",
            "lessonNumber", reader),
        oesLessonNumber = oesLessonNumber ?: throw Util.missingProperty("oesLessonNumber",
            "oesLessonNumber", reader),
        saveProgressList = saveProgressList ?: throw Util.missingProperty("saveProgressList",
            "saveProgressList", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SaveProgress?) {
    // A null value is never written as JSON null; callers that need that must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stageId")
    stringAdapter.toJson(writer, value_.stageId)
    writer.name("lessonNumber")
    stringAdapter.toJson(writer, value_.lessonNumber)
    writer.name("oesLessonNumber")
    stringAdapter.toJson(writer, value_.oesLessonNumber)
    writer.name("saveProgressList")
    saveProgressListAdapter.toJson(writer, value_.saveProgressList)
    writer.endObject()
  }
}
