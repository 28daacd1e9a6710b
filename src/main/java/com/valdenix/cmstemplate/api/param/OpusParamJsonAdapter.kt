/*
 * Converts between JSON objects and OpusParam using three keys that match the property names: two
 * lists of longs and an int page type. fromJson collects each known key into a nullable local,
 * skips unknown keys, and builds OpusParam only after the object closes. So every key must be
 * present and non-null. toJson writes all three keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OpusParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OpusParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "interestedSubjectIdList",
      "subjectIds",
      "pageType"
  )

  /**
   * One list adapter serves both list properties, since both have the same List<Long> type.
   */
  private val longListAdapter: JsonAdapter<List<Long>> =
      moshi.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
          emptySet(), "interestedSubjectIdList")

  private val pageTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "pageType")

  /**
   * Capacity 31 is the exact length of the returned text.
   */
  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("OpusParam").append(')')
  }

  override fun fromJson(reader: JsonReader): OpusParam {
    var interestedSubjectIdList: List<Long>? = null
    var subjectIds: List<Long>? = null
    var pageType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once here, while an absent key fails later at
        // construction; a repeated key overwrites the earlier value.
        0 -> interestedSubjectIdList = longListAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("interestedSubjectIdList", "interestedSubjectIdList", reader)
        1 -> subjectIds = longListAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("subjectIds", "subjectIds", reader)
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
    // For example, {"subjectIds":[3],"pageType":1} leaves interestedSubjectIdList null, and the
    // call throws missingProperty.
    return OpusParam(
        interestedSubjectIdList ?: throw
            Util.missingProperty("interestedSubjectIdList", "interestedSubjectIdList", reader),
        subjectIds ?: throw Util.missingProperty("subjectIds", "subjectIds", reader),
        pageType ?: throw Util.missingProperty("pageType", "pageType", reader)
    )
  }

  /**
   * A null value throws instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: OpusParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("interestedSubjectIdList")
    longListAdapter.toJson(writer, value_.interestedSubjectIdList)
    writer.name("subjectIds")
    longListAdapter.toJson(writer, value_.subjectIds)
    writer.name("pageType")
    pageTypeAdapter.toJson(writer, value_.pageType)
    writer.endObject()
  }
}
