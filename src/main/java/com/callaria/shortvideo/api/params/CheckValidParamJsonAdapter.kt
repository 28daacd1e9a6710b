/*
 * Converts CheckValidParam to and from JSON with two required keys, momentIdList and
 * momentVideoRecType. fromJson reads each key through a list-of-Long or Int delegate, skips any
 * other name, and builds the object only after the whole JSON object is consumed. Because neither
 * property has a default, there is no mask or reflective constructor. A key that is absent throws
 * a missing-property error, and one present with a JSON null throws an unexpected-null error.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ```
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
class CheckValidParamJsonAdapter(moshi: Moshi) : JsonAdapter<CheckValidParam>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("momentIdList", "momentVideoRecType")

  /**
   * Elements use the boxed Long type because a List cannot hold primitive longs.
   */
  private val longListAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "momentIdList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "momentVideoRecType")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CheckValidParam").append(')') }

  override fun fromJson(reader: JsonReader): CheckValidParam {
    var momentIdList: List<Long>? = null
    // Starts null, unlike the zero used in the defaulted adapters, so an absent key can be told
    // apart from a value of 0.
    var momentVideoRecType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> momentIdList = longListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentIdList", "momentIdList", reader)
        1 -> momentVideoRecType = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("momentVideoRecType", "momentVideoRecType", reader)
      }
    }
    reader.endObject()
    // Checks run in declaration order, so when both keys are missing the error names momentIdList.
    return CheckValidParam(
      momentIdList = momentIdList ?: throw Util.missingProperty("momentIdList", "momentIdList",
          reader),
      momentVideoRecType = momentVideoRecType ?: throw
          Util.missingProperty("momentVideoRecType", "momentVideoRecType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CheckValidParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("momentIdList")
    longListAdapter.toJson(writer, value_.momentIdList)
    writer.name("momentVideoRecType")
    intAdapter.toJson(writer, value_.momentVideoRecType)
    writer.endObject()
  }
}
