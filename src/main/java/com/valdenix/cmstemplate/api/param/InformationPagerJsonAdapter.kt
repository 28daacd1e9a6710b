/*
 * Converts between JSON objects and InformationPager values, using one Int adapter for both
 * fields. fromJson collects current and pageSize in any order, skips unknown keys and builds the
 * pager after the object ends. toJson writes both keys in that same order.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION")
class InformationPagerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InformationPager>() {
  /**
   * Index 0 maps to current and index 1 to pageSize in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("current", "pageSize")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "current")

  /**
   * The capacity of 38 is the exact length: 21 characters for the prefix, 16 for the type name and
   * 1 for the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("InformationPager").append(')') }

  override fun fromJson(reader: JsonReader): InformationPager = reader.run {
    var current: Int? = null
    var pageSize: Int? = null
    beginObject()
    while (hasNext()) {
      // A repeated key overwrites its earlier value, and a JSON null for either key throws
      // unexpectedNull.
      when (selectName(options)) {
        0 -> {
            current = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current", "current",
                reader)
        }

        1 -> {
            pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize", "pageSize",
                reader)
        }

        -1 -> {
        // Unknown name, skip it.
        skipName()
        skipValue()
      } } }
    endObject()
    // Both keys are required, so {"current":1} on its own throws missingProperty for pageSize.
    InformationPager(
      current = current ?: throw Util.missingProperty("current", "current", reader),
      pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: InformationPager?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current")
    intAdapter.toJson(writer, value_.current)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.endObject()
  }
}
