/*
 * Converts PageParams to and from JSON objects keyed clazzLessonNumber and clazzNumber. fromJson
 * tracks which keys appeared in a bit mask and builds the object directly when both did, otherwise
 * through a cached reflective constructor that applies the data class defaults. toJson writes both
 * keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ClassName: PageParamsJsonAdapter
 */
class PageParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PageParams>() {
  /**
   * The index order here fixes what selectName returns: 0 is clazzLessonNumber, 1 is clazzNumber.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clazzLessonNumber",
      "clazzNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "clazzLessonNumber")

  /**
   * Cached after the first defaults-path lookup; volatile so other threads see it.
   */
  @Volatile
  private var constructorRef: Constructor<PageParams>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PageParams").append(')')
    }

  override fun fromJson(reader: JsonReader): PageParams {
    var clazzLessonNumber: String? = null
    var clazzNumber: String? = null
    // Every bit starts set, meaning use the default; each key read clears its own bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for either key throws rather than falling back to the default.
          clazzLessonNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzLessonNumber", "clazzLessonNumber", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          clazzNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals -1 with bits 0 and 1 cleared, so both keys were read. Example: only clazzNumber
    // present gives 0xfffffffd, bit 0 still set, so clazzLessonNumber becomes the empty-string
    // default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with reflection-readable names are present
      @Suppress("UNCHECKED_CAST")
      return PageParams(
        clazzLessonNumber = clazzLessonNumber as kotlin.String,
        clazzNumber = clazzNumber as kotlin.String
      )
    } else {
      val localConstructor: Constructor<PageParams> = this.constructorRef ?:
          PageParams::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          clazzLessonNumber,
          clazzNumber,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PageParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clazzLessonNumber")
    stringAdapter.toJson(writer, value_.clazzLessonNumber)
    writer.name("clazzNumber")
    stringAdapter.toJson(writer, value_.clazzNumber)
    writer.endObject()
  }
}
