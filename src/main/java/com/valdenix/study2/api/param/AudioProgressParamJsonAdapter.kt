/*
 * Converts AudioProgressParam to and from a JSON object holding a string progressId and a long
 * mediaProgress. Neither field has a default. fromJson keeps each one as a nullable local, rejects
 * an explicit JSON null while reading, and throws after the object closes if either field never
 * appeared. Unknown names are skipped. toJson writes both fields in a fixed order.
 */
package com.valdenix.study2.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AudioProgressParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AudioProgressParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("progressId", "mediaProgress")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "progressId")

  /**
   * Requests the primitive long type to match the non-null Long property.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "mediaProgress")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AudioProgressParam").append(')') }

  override fun fromJson(reader: JsonReader): AudioProgressParam {
    // Null here means the field has not been seen yet. A repeated key overwrites the earlier
    // value.
    var progressId: String? = null
    var mediaProgress: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> progressId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progressId",
            "progressId", reader)
        1 -> mediaProgress = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediaProgress",
            "mediaProgress", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"progressId":"a"} leaves mediaProgress null, so missingProperty is thrown
    // instead of an object being built.
    return AudioProgressParam(
      progressId = progressId ?: throw Util.missingProperty("progressId", "progressId", reader),
      mediaProgress = mediaProgress ?: throw Util.missingProperty("mediaProgress",
          "mediaProgress", reader)
    )
  }

  /**
   * A null value is rejected here instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: AudioProgressParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("progressId")
    stringAdapter.toJson(writer, value_.progressId)
    writer.name("mediaProgress")
    longAdapter.toJson(writer, value_.mediaProgress)
    writer.endObject()
  }
}
