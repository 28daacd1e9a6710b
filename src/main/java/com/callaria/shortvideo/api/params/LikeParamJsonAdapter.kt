/*
 * Reads and writes LikeParam as a JSON object with keys like and momentNumber, using a Boolean and
 * a String adapter fetched from Moshi once. fromJson accepts keys in any order, skips unknown
 * ones, and throws when either key is absent or null. toJson writes both keys in fixed order and
 * throws on a null value.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LikeParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LikeParam>() {
  /**
   * Indices 0 and 1 match the when branches below; -1 marks an unknown key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("like", "momentNumber")

  private val likeAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "like")

  private val momentNumberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "momentNumber")

  /**
   * Capacity 31 is the exact length of GeneratedJsonAdapter(LikeParam).
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LikeParam").append(')') }

  public override fun fromJson(reader: JsonReader): LikeParam {
    var like: Boolean? = null
    var momentNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> like = likeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("like", "like", reader)
        1 -> momentNumber = momentNumberAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("momentNumber", "momentNumber", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Built only after the whole object is read, so a repeated key keeps its last value.
    return LikeParam(
        like = like ?: throw Util.missingProperty("like", "like", reader),
        momentNumber = momentNumber ?: throw Util.missingProperty("momentNumber", "momentNumber",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LikeParam?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("like")
    likeAdapter.toJson(writer, value_.like)
    writer.name("momentNumber")
    momentNumberAdapter.toJson(writer, value_.momentNumber)
    writer.endObject()
  }
}
