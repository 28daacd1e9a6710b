/*
 * Converts VideoDetailPageParam to and from a JSON object with Moshi. fromJson reads the object's
 * keys once, matches each one by index against the options table, and keeps each decoded value in
 * a nullable local. It builds the data class only after the object is closed. toJson writes the
 * six keys in a fixed order through the same two delegate adapters, which are looked up from the
 * Moshi instance once, at construction.
 */
package com.valdenix.course.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoDetailPageParamJsonAdapter(moshi: Moshi) : JsonAdapter<VideoDetailPageParam>() {
  /**
   * The order of these names sets the indices that selectName returns, so it must stay in step
   * with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pageType", "courseId",
      "clazzId", "productType", "h5FirstSubjectId", "source")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pageType")

  /**
   * This one String adapter serves all five String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "courseId")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("VideoDetailPageParam").append(')')
    }

  override fun fromJson(reader: JsonReader): VideoDetailPageParam {
    var pageType: Int? = null
    var courseId: String? = null
    var clazzId: String? = null
    var productType: String? = null
    var h5FirstSubjectId: String? = null
    var source: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. An explicit JSON null
      // for any known key throws at once instead of being stored.
      when (reader.selectName(options)) {
        0 -> pageType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageType",
            "pageType", reader)
        1 -> courseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseId",
            "courseId", reader)
        2 -> clazzId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzId",
            "clazzId", reader)
        3 -> productType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productType",
            "productType", reader)
        4 -> h5FirstSubjectId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("h5FirstSubjectId", "h5FirstSubjectId", reader)
        5 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
            "source", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value are skipped, so an extra key such as "extra":1 is ignored
          // and the reader moves on to the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so {"pageType":1} fails on the first missing key, courseId,
    // before the others are checked.
    return VideoDetailPageParam(
        pageType = pageType ?: throw Util.missingProperty("pageType", "pageType", reader),
        courseId = courseId ?: throw Util.missingProperty("courseId", "courseId", reader),
        clazzId = clazzId ?: throw Util.missingProperty("clazzId", "clazzId", reader),
        productType = productType ?: throw Util.missingProperty("productType", "productType",
            reader),
        h5FirstSubjectId = h5FirstSubjectId ?: throw Util.missingProperty("h5FirstSubjectId",
            "h5FirstSubjectId", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VideoDetailPageParam?) {
    // A null value is rejected here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageType")
    intAdapter.toJson(writer, value_.pageType)
    writer.name("courseId")
    stringAdapter.toJson(writer, value_.courseId)
    writer.name("clazzId")
    stringAdapter.toJson(writer, value_.clazzId)
    writer.name("productType")
    stringAdapter.toJson(writer, value_.productType)
    writer.name("h5FirstSubjectId")
    stringAdapter.toJson(writer, value_.h5FirstSubjectId)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
