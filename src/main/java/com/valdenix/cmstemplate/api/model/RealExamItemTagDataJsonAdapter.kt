/*
 * Moshi adapter that turns a JSON object into RealExamItemTagData and back. fromJson reads each
 * known key through its own delegate adapter and records which fields it saw in a bit mask. It
 * then builds the object with the plain constructor when every field arrived, or through a cached
 * reflective default-arguments constructor when any is missing. toJson writes both fields under
 * the same JSON names, so the key tagLen maps to the property maxLength in both directions.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RealExamItemTagDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RealExamItemTagData>() {
  /**
   * The index order here drives the when branches in fromJson: 0 is tagVal and 1 is tagLen.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tagVal",
      "tagLen")

  private val tagValAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tagVal")

  private val maxLengthAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "maxLength")

  @Volatile
  private var cachedConstructor: Constructor<RealExamItemTagData>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RealExamItemTagData").append(')') }

  override fun fromJson(reader: JsonReader): RealExamItemTagData {
    var tagVal: String? = null
    var maxLength: Int? = 0
    // Each set bit means that parameter still needs its Kotlin default; bit 0 is tagVal and bit 1
    // is maxLength. For example, if only tagVal is present the mask is 0xfffffffe, which fails the
    // check below and takes the reflective path.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tagVal = tagValAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagVal", "tagVal",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          maxLength = maxLengthAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxLength",
              "tagLen", reader)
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
    if (mask0 == 0xfffffffc.toInt()) {
      return RealExamItemTagData(
        tagVal!!,
        maxLength!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RealExamItemTagData> = this.cachedConstructor ?:
          RealExamItemTagData::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
              Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor =
          it }
      return localConstructor.newInstance(
          tagVal,
          maxLength,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RealExamItemTagData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tagVal")
    tagValAdapter.toJson(writer, value.tagVal)
    writer.name("tagLen")
    maxLengthAdapter.toJson(writer, value.maxLength)
    writer.endObject()
  }
}
