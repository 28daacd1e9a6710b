/*
 * Reads and writes PsychologyTestParam as a three-key JSON object, mapping the key
 * cmsCategoryIdList onto the property subjectIds and the other two keys onto same-named
 * properties. fromJson fills nullable locals in whatever order keys arrive, skips unknown keys,
 * and builds the object after endObject. So all three keys are required and none may be null.
 * toJson emits them in declaration order.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated adapter
 */
class PsychologyTestParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PsychologyTestParam>() {
  /**
   * The order of these keys decides the branch numbers in fromJson, so indexes 0, 1 and 2 must
   * stay aligned with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "userInterestedCategoryIdList",
      "cmsCategoryIdList",
      "pageType"
  )

  /**
   * Shared by both list properties because they have the same List<Long> type.
   */
  private val longListAdapter: JsonAdapter<List<Long>> =
      moshi.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
          emptySet(), "userInterestedCategoryIdList")

  private val pageTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "pageType")

  /**
   * Capacity 41 is the exact length of the returned text.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("PsychologyTestParam").append(')')
  }

  override fun fromJson(reader: JsonReader): PsychologyTestParam {
    var userInterestedCategoryIdList: List<Long>? = null
    var subjectIds: List<Long>? = null
    var pageType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userInterestedCategoryIdList = longListAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("userInterestedCategoryIdList", "userInterestedCategoryIdList", reader)
        1 -> subjectIds = longListAdapter.fromJson(reader) ?: throw
            // A null here is reported with the property subjectIds and the JSON key
            // cmsCategoryIdList; a repeated key overwrites the earlier list.
            Util.unexpectedNull("subjectIds", "cmsCategoryIdList", reader)
        2 -> pageType = pageTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("pageType", "pageType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments tie each local to its constructor parameter. For example, JSON lacking
    // pageType passes the null checks above and throws missingProperty here.
    return PsychologyTestParam(
        userInterestedCategoryIdList = userInterestedCategoryIdList ?: throw
            Util.missingProperty("userInterestedCategoryIdList", "userInterestedCategoryIdList",
                reader),
        subjectIds = subjectIds ?: throw Util.missingProperty("subjectIds", "cmsCategoryIdList", reader),
        pageType = pageType ?: throw Util.missingProperty("pageType", "pageType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PsychologyTestParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userInterestedCategoryIdList")
    longListAdapter.toJson(writer, value_.userInterestedCategoryIdList)
    // Writes the JSON key rather than the property name, so fromJson can read the output back.
    writer.name("cmsCategoryIdList")
    longListAdapter.toJson(writer, value_.subjectIds)
    writer.name("pageType")
    pageTypeAdapter.toJson(writer, value_.pageType)
    writer.endObject()
  }
}
