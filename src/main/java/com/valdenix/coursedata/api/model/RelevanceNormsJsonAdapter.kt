/*
 * Reads and writes RelevanceNorms as a JSON object with the keys normNumber, normName and
 * normValues. One String adapter serves both text keys and a list adapter serves the values.
 * fromJson tracks read keys in a bitmask and calls the primary constructor when all three
 * appeared; otherwise it calls the cached Kotlin defaults constructor, so missing keys take the
 * data class defaults.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NullableProblems", "DEPRECATION")
class RelevanceNormsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RelevanceNorms>() {
  private val options: JsonReader.Options = JsonReader.Options.of("normNumber", "normName",
      "normValues")

  /**
   * Shared by normNumber and normName, since both are non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "normNumber")

  private val normValuesAdapter: JsonAdapter<List<NormValues>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, NormValues::class.java),
      emptySet(), "normValues")

  @Volatile
  private var constructorRef: Constructor<RelevanceNorms>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RelevanceNorms").append(')') }

  override fun fromJson(reader: JsonReader): RelevanceNorms {
    var normNumber: String? = null
    var normName: String? = null
    var normValues: List<NormValues>? = null
    // Bits 0, 1 and 2 stand for normNumber, normName and normValues, and each is cleared when its
    // key is read; a later repeat of a key overwrites the value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          normNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("normNumber",
              "normNumber", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          normName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("normName",
              "normName", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          normValues = normValuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("normValues",
              "normValues", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with normName absent the mask is -1 and ~1 and ~4 = 0xfffffffa, not 0xfffffff8, so
    // the defaults constructor receives normName as null and fills in the empty string.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return RelevanceNorms(
        normNumber = normNumber!!,
        normName = normName!!,
        normValues = normValues!!
      )
    } else {
      val localConstructor: Constructor<RelevanceNorms> = this.constructorRef ?:
          RelevanceNorms::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          normNumber,
          normName,
          normValues,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three keys in a fixed order, including default values. A null value throws, so
   * callers that need null must use the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: RelevanceNorms?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("normNumber")
    stringAdapter.toJson(writer, value.normNumber)
    writer.name("normName")
    stringAdapter.toJson(writer, value.normName)
    writer.name("normValues")
    normValuesAdapter.toJson(writer, value.normValues)
    writer.endObject()
  }
}
