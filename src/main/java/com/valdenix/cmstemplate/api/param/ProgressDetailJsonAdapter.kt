/*
 * Maps ProgressDetail to and from a two-key JSON object, translating the JSON key progress to the
 * property playProgress. fromJson gathers values into nullable locals, skips unknown keys, and
 * builds the object only after endObject, so both keys are required and non-null. toJson writes
 * processId, then progress.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProgressDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProgressDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("processId", "progress")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "processId")

  private val playProgressAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "playProgress")

  /**
   * Capacity 36 equals the length of the returned text.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("ProgressDetail").append(')')
  }

  override fun fromJson(reader: JsonReader): ProgressDetail {
    var processId: String? = null
    var playProgress: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> processId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("processId", "processId", reader)
        // Errors name both the property playProgress and its JSON key progress, so a message can
        // be traced from either side.
        1 -> playProgress = playProgressAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("playProgress", "progress", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"processId":"a","progress":null} fails at the null check above, whereas
    // {"processId":"a"} reaches here and throws missingProperty for progress.
    return ProgressDetail(
        processId = processId ?: throw Util.missingProperty("processId", "processId",
            reader),
        playProgress = playProgress ?: throw Util.missingProperty("playProgress", "progress",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProgressDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("processId")
    stringAdapter.toJson(writer, value_.processId)
    writer.name("progress")
    playProgressAdapter.toJson(writer, value_.playProgress)
    writer.endObject()
  }
}
