/*
 * Converts QuestionRequest to and from a JSON object with the keys title, questionType and
 * answerRequestList, handing each field to an adapter taken from the Moshi instance at
 * construction. Reading collects the three values in nullable locals while keys arrive in any
 * order. It builds the object only after the closing brace is consumed. Writing always emits the
 * three keys in the same fixed order.
 */
package com.valdenix.nps.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for the [QuestionRequest] data class.
 */
internal class QuestionRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QuestionRequest>() {

  /**
   * selectName in fromJson returns the index of a key in this list (title 0, questionType 1,
   * answerRequestList 2), so reordering these names means reordering the when branches too.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("title", "questionType", "answerRequestList")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "questionType")
  private val listOfAnswerRequestAdapter: JsonAdapter<List<AnswerRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AnswerRequest::class.java),
          emptySet(), "answerRequestList")

  override fun toString(): String = "GeneratedJsonAdapter(${"QuestionRequest"})"

  override fun fromJson(reader: JsonReader): QuestionRequest {
    var title: String? = null
    var questionType: Int? = null
    var answerRequestList: List<AnswerRequest>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key not in options yields -1, so input like {"title":"Q","extra":1,...} skips both
      // "extra" and its value without failing.
      when (reader.selectName(options)) {
        // A key that is present but holds JSON null fails here at once, which is a different error
        // from the missing-key check after the loop.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        1 -> questionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionType",
            "questionType", reader)
        2 -> answerRequestList = listOfAnswerRequestAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("answerRequestList", "answerRequestList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any of the three keys being absent throws missingProperty, and a key that appears twice
    // keeps the last value read.
    return QuestionRequest(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        questionType = questionType ?: throw Util.missingProperty("questionType", "questionType",
            reader),
        answerRequestList = answerRequestList ?: throw Util.missingProperty("answerRequestList",
            "answerRequestList", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: QuestionRequest?) {
    if (value_ == null) {
      // A null value is rejected instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("questionType")
    intAdapter.toJson(writer, value_.questionType)
    writer.name("answerRequestList")
    listOfAnswerRequestAdapter.toJson(writer, value_.answerRequestList)
    writer.endObject()
  }
}
