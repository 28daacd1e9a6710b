/*
 * Converts FollowParam to and from a JSON object with keys follow, posterNumber and posterType,
 * using Moshi adapters fetched once in the constructor. Reading gathers values into nullable
 * locals in any key order and skips unknown keys. It builds the object only after the closing
 * brace and fails if any key is missing or null. Writing emits the three keys in a fixed order and
 * rejects a null value.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class FollowParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FollowParam>() {
  /**
   * Index order must match the when branches in fromJson: 0 is follow, 1 is posterNumber, 2 is
   * posterType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("follow", "posterNumber",
      "posterType")

  private val followAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "follow")

  private val posterNumberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "posterNumber")

  private val posterTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "posterType")

  /**
   * Capacity 33 is the exact length of GeneratedJsonAdapter(FollowParam): 21 + 11 + 1 characters.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FollowParam").append(')') }

  public override fun fromJson(reader: JsonReader): FollowParam {
    var follow: Boolean? = null
    var posterNumber: String? = null
    var posterType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, so the last one wins. An explicit JSON null
        // throws at once rather than leaving the field unset.
        0 -> follow = followAdapter.fromJson(reader) ?: throw Util.unexpectedNull("follow", "follow",
            reader)
        1 -> posterNumber = posterNumberAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("posterNumber", "posterNumber", reader)
        2 -> posterType = posterTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("posterType", "posterType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after endObject, so any key still null here never appeared in the object.
    return FollowParam(
        follow = follow ?: throw Util.missingProperty("follow", "follow", reader),
        posterNumber = posterNumber ?: throw Util.missingProperty("posterNumber", "posterNumber",
            reader),
        posterType = posterType ?: throw Util.missingProperty("posterType", "posterType", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: FollowParam?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("follow")
    followAdapter.toJson(writer, value_.follow)
    writer.name("posterNumber")
    posterNumberAdapter.toJson(writer, value_.posterNumber)
    writer.name("posterType")
    posterTypeAdapter.toJson(writer, value_.posterType)
    writer.endObject()
  }
}
