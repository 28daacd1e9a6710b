/*
 * Converts WriteCorrectParam to and from a JSON object with five keys: a list of strings under
 * imageUrls and four plain strings. Reading stores each known key in a nullable local and skips
 * unknown keys. It builds the object only after the closing brace, and it fails if any key was
 * absent or held null. Writing emits all five keys in a fixed order, and one shared string adapter
 * handles the four string fields.
 */
package com.valdenix.study2.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi Generator
 */
public class WriteCorrectParamJsonAdapter(moshi: Moshi) : JsonAdapter<WriteCorrectParam>() {
  /**
   * The order of keys here sets the index that selectName returns in fromJson. For example,
   * "qrcodeId" gives 3, and any name not in this list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageUrls", "subjectId",
      "questionId", "qrcodeId", "equityNumber")

  /**
   * Built once from the Moshi instance when the adapter is created, so looking up the list type
   * does not happen on every call.
   */
  private val imageUrlsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "imageUrls")

  /**
   * This one adapter is reused for subjectId, questionId, qrcodeId and equityNumber, in both
   * reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subjectId")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WriteCorrectParam").append(')')
    }

  public override fun fromJson(reader: JsonReader): WriteCorrectParam {
    var imageUrls: List<String>? = null
    var subjectId: String? = null
    var questionId: String? = null
    var qrcodeId: String? = null
    var equityNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one, so the last occurrence
      // wins.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, at once. A key that is missing entirely is only
        // detected after endObject, when the object is built.
        0 -> imageUrls = imageUrlsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("imageUrls", "imageUrls", reader)

        1 -> subjectId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subjectId", "subjectId", reader)

        2 -> questionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("questionId", "questionId", reader)

        3 -> qrcodeId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("qrcodeId", "qrcodeId", reader)

        4 -> equityNumber = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("equityNumber", "equityNumber", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required. Fields are checked in this order, so the first absent one throws.
    // For example, a body lacking both qrcodeId and equityNumber reports qrcodeId.
    return WriteCorrectParam(
        imageUrls = imageUrls ?: throw Util.missingProperty("imageUrls", "imageUrls", reader),
        subjectId = subjectId ?: throw Util.missingProperty("subjectId", "subjectId", reader),
        questionId = questionId ?: throw Util.missingProperty("questionId", "questionId", reader),
        qrcodeId = qrcodeId ?: throw Util.missingProperty("qrcodeId", "qrcodeId", reader),
        equityNumber = equityNumber ?:
            throw Util.missingProperty("equityNumber", "equityNumber", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: WriteCorrectParam?) {
    // Null is rejected instead of being written as a JSON null. Callers that must write null need
    // the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imageUrls")
    imageUrlsAdapter.toJson(writer, value_.imageUrls)
    writer.name("subjectId")
    stringAdapter.toJson(writer, value_.subjectId)
    writer.name("questionId")
    stringAdapter.toJson(writer, value_.questionId)
    writer.name("qrcodeId")
    stringAdapter.toJson(writer, value_.qrcodeId)
    writer.name("equityNumber")
    stringAdapter.toJson(writer, value_.equityNumber)
    writer.endObject()
  }
}
