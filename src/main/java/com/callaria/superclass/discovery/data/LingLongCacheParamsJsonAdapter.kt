/*
 * Reads and writes LingLongCacheParams as a JSON object that wraps one required "data" object. The
 * inner object is handled by the adapter Moshi supplies for LingLongCacheParamsData. Because data
 * has no default, no bitmask or reflective constructor is needed, and fromJson fails unless the
 * key is present and non-null.
 */
package com.callaria.superclass.discovery.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 功能：伶珑缓存参数
 */
public class LingLongCacheParamsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LingLongCacheParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<LingLongCacheParamsData> =
      moshi.adapter(LingLongCacheParamsData::class.java, emptySet(), "data")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LingLongCacheParams").append(')')
  }

  public override fun fromJson(reader: JsonReader): LingLongCacheParams {
    var data: LingLongCacheParamsData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          data = dataAdapter.fromJson(reader)
          if (data == null) {
            // An explicit null fails here, whereas a missing key fails after the loop.
            throw Util.unexpectedNull("data_", "data", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated "data" key keeps the last value, and an absent one throws missingProperty.
    return LingLongCacheParams(
      data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LingLongCacheParams?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("data")
    // The inner object is written by the same delegate that is used for reading.
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
