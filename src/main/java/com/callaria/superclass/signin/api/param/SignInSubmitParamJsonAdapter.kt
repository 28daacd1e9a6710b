/*
 * Converts SignInSubmitParam to and from a JSON object with the required string keys liveId and
 * userNumber, reads values by their options index and skips any other key.
 */
package com.callaria.superclass.signin.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignInSubmitParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SignInSubmitParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("liveId", "userNumber")

  /**
   * One string adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "liveId")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SignInSubmitParam").append(')') }

  /**
   * Example: for {"liveId":"a","extra":1} the extra key is skipped, and once the object closes
   * missingProperty throws for userNumber; a null value for either key throws unexpectedNull
   * inside the loop.
   */
  override fun fromJson(reader: JsonReader): SignInSubmitParam {
    reader.beginObject()
    var liveId: String? = null
    var userNumber: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> liveId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveId",
            "liveId", reader)
        1 -> userNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNumber", "userNumber", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SignInSubmitParam(
        liveId = liveId ?: throw Util.missingProperty("liveId", "liveId", reader),
        userNumber = userNumber ?: throw Util.missingProperty("userNumber", "userNumber", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SignInSubmitParam?) {
    // Writes both keys in a fixed order; a null value throws unless the adapter is wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("liveId")
    stringAdapter.toJson(writer, value_.liveId)
    writer.name("userNumber")
    stringAdapter.toJson(writer, value_.userNumber)
    writer.endObject()
  }
}
