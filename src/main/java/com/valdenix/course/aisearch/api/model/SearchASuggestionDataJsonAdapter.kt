/*
 * Converts JSON objects holding a "results" array into SearchASuggestionData and back, and hands
 * each array element to a Moshi list adapter for SearchASuggestionItemData. fromJson reads names
 * through a prebuilt options table and clears a bit in mask0 for each field it finds. If every
 * field was present, it calls the primary constructor directly. Otherwise it calls a defaults
 * constructor found by reflection and cached in constructorRef.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NullableProblems")
class SearchASuggestionDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchASuggestionData>() {
  /**
   * The position in this list is what selectName returns: "results" gives 0, and any other name
   * gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  private val listOfSearchASuggestionItemDataAdapter: JsonAdapter<List<SearchASuggestionItemData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          SearchASuggestionItemData::class.java), emptySet(), "results")

  /**
   * Volatile, so a constructor looked up on one thread is seen by others; threads that race only
   * repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SearchASuggestionData>? = null

  override fun toString(): String = StringBuilder(43).append("GeneratedJsonAdapter(")
      .append("SearchASuggestionData").append(')').toString()

  override fun fromJson(reader: JsonReader): SearchASuggestionData {
    reader.beginObject()
    var results: List<SearchASuggestionItemData>? = null
    // Bits still set mark fields that were absent and take their default values.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of storing null, so results is non-null whenever bit 0
          // is cleared.
          results = listOfSearchASuggestionItemDataAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("results", "results", reader)
          // Clears bit 0, so -1 becomes 0xfffffffe.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values, so extra keys in the payload are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return SearchASuggestionData(results as List<SearchASuggestionItemData>)
    }
    // Reached only when "results" was absent, leaving mask0 at -1; the set bit makes the
    // constructor use the declared default for results.
    val localConstructor: Constructor<SearchASuggestionData> = this.constructorRef
        ?: SearchASuggestionData::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(results, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: SearchASuggestionData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    listOfSearchASuggestionItemDataAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
