/*
 * Converts AISiteSearchPolymerizationModel to and from a JSON object with the keys searchQuestion,
 * searchDetailCount and searchDetailList, passing each value to a Moshi adapter built once when
 * this adapter is created. fromJson accepts the keys in any order and records which ones it read
 * in a bitmask. When all three keys were read it calls the plain constructor; otherwise it calls a
 * reflective constructor that also takes the mask. toJson always writes all three keys. That
 * reflective constructor is looked up on first use and cached in a volatile field shared by all
 * calls.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AISiteSearchPolymerizationModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AISiteSearchPolymerizationModel>() {
  /**
   * The position of each name is the value selectName returns, so this order must match the
   * branches 0, 1 and 2 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchQuestion",
      "searchDetailCount", "searchDetailList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchQuestion")

  /**
   * List adapter for the item model type, used for searchDetailList in both directions.
   */
  private val listOfAISiteSearchPolymerizationItemModelAdapter:
      JsonAdapter<List<AISiteSearchPolymerizationItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AISiteSearchPolymerizationItemModel::class.java), emptySet(), "searchDetailList")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("AISiteSearchPolymerizationModel").append(')') }

  override fun fromJson(reader: JsonReader): AISiteSearchPolymerizationModel {
    var searchQuestion: String? = null
    var searchDetailCount: String? = null
    var searchDetailList: List<AISiteSearchPolymerizationItemModel>? = null
    // Starts with every bit set, and reading key i clears bit i. With all three keys read, -1 with
    // bits 1, 2 and 4 cleared is -8.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a key that is present throws here; it never falls through to the mask
          // constructor.
          searchQuestion = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("searchQuestion", "searchQuestion", reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          searchDetailCount = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("searchDetailCount", "searchDetailCount", reader)
          mask0 = mask0 and (2).inv()
        }
        2 -> {
          searchDetailList =
              listOfAISiteSearchPolymerizationItemModelAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("searchDetailList", "searchDetailList", reader)
          mask0 = mask0 and (4).inv()
        }
      }
    }
    reader.endObject()
    // -8 means every key was read, so the non-null assertions below cannot fail.
    return if (mask0 == -8) {
      AISiteSearchPolymerizationModel(
        searchQuestion!!,
        searchDetailCount!!,
        searchDetailList!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AISiteSearchPolymerizationModel> = this.constructorRef ?:
          AISiteSearchPolymerizationModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          searchQuestion, searchDetailCount, searchDetailList, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AISiteSearchPolymerizationModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchQuestion")
    stringAdapter.toJson(writer, value_.searchQuestion)
    writer.name("searchDetailCount")
    stringAdapter.toJson(writer, value_.searchDetailCount)
    writer.name("searchDetailList")
    listOfAISiteSearchPolymerizationItemModelAdapter.toJson(writer, value_.searchDetailList)
    writer.endObject()
  }

  /**
   * Volatile, so a constructor cached by one thread is visible to others; two threads racing only
   * repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AISiteSearchPolymerizationModel>? = null
}
