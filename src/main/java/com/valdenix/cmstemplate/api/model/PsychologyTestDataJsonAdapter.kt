/*
 * Moshi adapter that converts PsychologyTestData to and from a JSON object with the arrays
 * evaluationList and classifiedPageList. Decoding tracks the keys it finds in a bit mask. When a
 * key is missing, it uses the default-argument constructor, which it looks up once by reflection.
 * Encoding always writes both lists.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PsychologyTestDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PsychologyTestData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("evaluationList",
      "classifiedPageList")

  /**
   * The element type is built with Types.newParameterizedType so that Moshi selects an adapter for
   * a List of EvaluationData instead of a raw list.
   */
  private val evaluationListAdapter: JsonAdapter<List<EvaluationData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EvaluationData::class.java),
      emptySet(), "evaluationList")

  private val classifiedPageListAdapter: JsonAdapter<List<ClassifiedPageData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ClassifiedPageData::class.java),
      emptySet(), "classifiedPageList")

  @Volatile
  private var cachedConstructor: Constructor<PsychologyTestData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PsychologyTestData").append(')') }

  override fun fromJson(reader: JsonReader): PsychologyTestData {
    var evaluationList: List<EvaluationData>? = null
    var classifiedPageList: List<ClassifiedPageData>? = null
    // Each bit still set marks a parameter that was absent and takes its default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a list throws instead of falling back to the empty default;
          // only an absent key takes the default.
          evaluationList = evaluationListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("evaluationList", "evaluationList", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          classifiedPageList = classifiedPageListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("classifiedPageList", "classifiedPageList", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared, so both lists came from the JSON.
    return if (mask == 0xfffffffc.toInt()) {
      PsychologyTestData(
        evaluationList = evaluationList!!,
        classifiedPageList = classifiedPageList!!
      )
    } else {
      // Example: JSON with only evaluationList leaves mask 0xfffffffd, so classifiedPageList
      // becomes the empty list from listOf(). The trailing null fills the constructor-marker slot.
      val localConstructor = cachedConstructor ?:
          PsychologyTestData::class.java.getDeclaredConstructor(List::class.java, List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              cachedConstructor = it }
      localConstructor.newInstance(
          evaluationList,
          classifiedPageList,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PsychologyTestData?) {
    // Null values are refused here; wrapping the adapter with nullSafe() makes it write JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("evaluationList")
    evaluationListAdapter.toJson(writer, value_.evaluationList)
    writer.name("classifiedPageList")
    classifiedPageListAdapter.toJson(writer, value_.classifiedPageList)
    writer.endObject()
  }
}
