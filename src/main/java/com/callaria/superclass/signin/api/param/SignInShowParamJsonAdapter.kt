/*
 * Converts SignInShowParam to and from a JSON object whose three string keys are all required.
 * fromJson collects each value by its options index, skips unknown keys, and builds the object
 * only after the closing brace. toJson writes the three keys in a fixed order.
 */
package com.callaria.superclass.signin.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignInShowParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SignInShowParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("liveId", "userNumber",
      "clazzType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "liveId")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SignInShowParam").append(')') }

  /**
   * A key given as JSON null fails at once through unexpectedNull, while a key never seen fails
   * later through missingProperty; a repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): SignInShowParam {
    reader.beginObject()
    var liveId: String? = null
    var userNumber: String? = null
    var clazzType: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> liveId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveId",
            "liveId", reader)
        1 -> userNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNumber", "userNumber", reader)
        2 -> clazzType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzType",
            "clazzType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run in parameter order, so when several keys are absent the error
    // names the first of liveId, userNumber, clazzType that is missing.
    return SignInShowParam(
        liveId = liveId ?: throw Util.missingProperty("liveId", "liveId", reader),
        userNumber = userNumber ?: throw Util.missingProperty("userNumber", "userNumber", reader),
        clazzType = clazzType ?: throw Util.missingProperty("clazzType", "clazzType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SignInShowParam?) {
    // A null value throws; callers that need null output must wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("liveId")
    stringAdapter.toJson(writer, value_.liveId)
    writer.name("userNumber")
    stringAdapter.toJson(writer, value_.userNumber)
    writer.name("clazzType")
    stringAdapter.toJson(writer, value_.clazzType)
    writer.endObject()
  }
}
