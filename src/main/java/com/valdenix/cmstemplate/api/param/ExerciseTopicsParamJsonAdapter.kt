/*
 * Converts between JSON objects and ExerciseTopicsParam values through a Moshi reader and writer.
 * fromJson reads keys into five nullable locals and builds the value only after the object is
 * closed, so key order in the input does not matter. toJson writes the same five keys back in a
 * fixed order. Two JSON keys differ from their property names: cmsCategoryIdList fills subjectIds,
 * and userInterestedCategoryIdList fills interestedSubjectIds.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION")
class ExerciseTopicsParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExerciseTopicsParam>() {
  /**
   * Each name's position here is the index that selectName returns, so reordering this list means
   * renumbering the branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("initializedNumber", "maxNumber",
      "cmsCategoryIdList", "userInterestedCategoryIdList", "pageType")

  /**
   * One Int adapter serves all three Int fields, and the list adapter below serves both id lists.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "initializedNumber")

  private val longListAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType), emptySet(),
      "subjectIds")

  /**
   * The capacity of 41 is the exact length: 21 characters for the prefix, 19 for the type name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExerciseTopicsParam").append(')') }

  override fun fromJson(reader: JsonReader): ExerciseTopicsParam = reader.run {
    var initializedNumber: Int? = null
    var maxNumber: Int? = null
    var subjectIds: List<Long>? = null
    var interestedSubjectIds: List<Long>? = null
    var pageType: Int? = null
    beginObject()
    while (hasNext()) {
      // Duplicate keys are accepted, and the later value overwrites the earlier one; an explicit
      // JSON null throws, naming both the property and its JSON key.
      when (selectName(options)) {
        0 -> {
            initializedNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initializedNumber",
                "initializedNumber", reader)
        }

        1 -> {
            maxNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxNumber", "maxNumber",
                reader)
        }

        2 -> {
            subjectIds = longListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectIds",
                "cmsCategoryIdList", reader)
        }

        3 -> {
            interestedSubjectIds = longListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interestedSubjectIds",
                "userInterestedCategoryIdList", reader)
        }

        4 -> {
            pageType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageType", "pageType",
                reader)
        }

        -1 -> {
        // Unknown name, skip it.
        skipName()
        // skipValue discards the whole value, including any nested object or array, so the reader
        // is positioned at the next name.
        skipValue()
      } } }
    endObject()
    // Every field is required: a key absent from the object throws missingProperty here, once the
    // whole object has been read.
    ExerciseTopicsParam(
      initializedNumber = initializedNumber ?: throw Util.missingProperty("initializedNumber",
          "initializedNumber", reader),
      maxNumber = maxNumber ?: throw Util.missingProperty("maxNumber", "maxNumber", reader) ,
      subjectIds = subjectIds ?: throw Util.missingProperty("subjectIds", "cmsCategoryIdList",
          reader),
      interestedSubjectIds = interestedSubjectIds ?: throw Util.missingProperty("interestedSubjectIds",
          "userInterestedCategoryIdList", reader),
      pageType = pageType ?: throw Util.missingProperty("pageType", "pageType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExerciseTopicsParam?) {
    if (value_ == null) {
      // To write null, wrap this adapter with nullSafe, which handles null before this method is
      // reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("initializedNumber")
    intAdapter.toJson(writer, value_.initializedNumber)
    writer.name("maxNumber")
    intAdapter.toJson(writer, value_.maxNumber)
    writer.name("cmsCategoryIdList")
    longListAdapter.toJson(writer, value_.subjectIds)
    writer.name("userInterestedCategoryIdList")
    longListAdapter.toJson(writer, value_.interestedSubjectIds)
    writer.name("pageType")
    intAdapter.toJson(writer, value_.pageType)
    writer.endObject()
  }
}
