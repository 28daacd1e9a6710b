/*
 * Converts SpeakReciteParam to and from a JSON object with four keys using Moshi. fromJson matches
 * each key by its position in options, hands the value to a per-type adapter, keeps it in a
 * nullable local and builds the object only after the object is closed. toJson writes the four
 * keys in a fixed order. The delegate adapters are fetched once from the Moshi passed in.
 */
package com.valdenix.study2.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SpeakReciteParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpeakReciteParam>() {
  /**
   * The order here fixes the indices selectName returns (0 qrcodeId to 3 paragraph), so reordering
   * it breaks the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("qrcodeId", "studyType",
      "reciteType", "paragraph")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "qrcodeId")

  /**
   * Shared by studyType and reciteType.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "studyType")

  /**
   * Int::class.javaObjectType is needed because a List's element type must be the boxed Integer.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "paragraph")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SpeakReciteParam").append(')') }

  override fun fromJson(reader: JsonReader): SpeakReciteParam {
    var qrcodeId: String? = null
    var studyType: Int? = null
    var reciteType: Int? = null
    var paragraph: List<Int>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, its last value wins.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here rather than counting as absent.
        0 -> qrcodeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qrcodeId",
            "qrcodeId", reader)
        1 -> studyType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("studyType",
            "studyType", reader)
        2 -> reciteType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reciteType",
            "reciteType", reader)
        3 -> paragraph = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paragraph",
            "paragraph", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null and throws here, e.g.
    // {"qrcodeId":"a","studyType":1,"reciteType":2} fails on paragraph.
    return SpeakReciteParam(
        qrcodeId = qrcodeId ?: throw Util.missingProperty("qrcodeId", "qrcodeId", reader),
        studyType = studyType ?: throw Util.missingProperty("studyType", "studyType", reader),
        reciteType = reciteType ?: throw Util.missingProperty("reciteType", "reciteType", reader),
        paragraph = paragraph ?: throw Util.missingProperty("paragraph", "paragraph", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SpeakReciteParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("qrcodeId")
    stringAdapter.toJson(writer, value_.qrcodeId)
    writer.name("studyType")
    intAdapter.toJson(writer, value_.studyType)
    writer.name("reciteType")
    intAdapter.toJson(writer, value_.reciteType)
    writer.name("paragraph")
    listOfIntAdapter.toJson(writer, value_.paragraph)
    writer.endObject()
  }
}
