/*
 * Reads and writes SearchASuggestionItemData as a JSON object with the keys title, suggestionWords
 * and searchWordType. Both string fields share one String adapter, and a list adapter handles the
 * SuggestionWord elements. fromJson clears one bit of mask0 for each known key it reads. When all
 * three were seen, it calls the primary constructor; otherwise it calls a cached reflective
 * constructor that fills in defaults for fields whose bits are still set. An explicit JSON null
 * for any field throws instead of falling back to the default.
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
class SearchASuggestionItemDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchASuggestionItemData>() {
  /**
   * selectName returns the index in this list: 0 for title, 1 for suggestionWords, 2 for
   * searchWordType, and -1 for anything else.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("title", "suggestionWords", "searchWordType")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * The JSON key is suggestionWords but the property is suggestionSearchWords, so the null error
   * in fromJson names both.
   */
  private val listOfSuggestionWordAdapter: JsonAdapter<List<SuggestionWord>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SuggestionWord::class.java),
          emptySet(), "suggestionSearchWords")

  @Volatile
  private var constructorRef: Constructor<SearchASuggestionItemData>? = null

  override fun toString(): String = StringBuilder(47).append("GeneratedJsonAdapter(")
      .append("SearchASuggestionItemData").append(')').toString()

  override fun fromJson(reader: JsonReader): SearchASuggestionItemData {
    reader.beginObject()
    var title: String? = null
    var suggestionSearchWords: List<SuggestionWord>? = null
    var searchWordType: String? = null
    // Bits still set mark fields that were absent and take their default values.
    var mask0 = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          suggestionSearchWords = listOfSuggestionWordAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("suggestionSearchWords", "suggestionWords", reader)
          // Clears bit 1, which has the value 2.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          searchWordType = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("searchWordType", "searchWordType", reader)
          // Clears bit 2, which has the value 4.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared. For example, if only title and searchWordType
    // arrive, mask0 is 0xfffffffa, bit 1 stays set, and suggestionSearchWords takes its default.
    if (mask0 == 0xfffffff8.toInt()) {
      return SearchASuggestionItemData(title as String,
          suggestionSearchWords as List<SuggestionWord>, searchWordType as String)
    }
    // The parameter types follow the defaults constructor: the three fields, the int mask and the
    // marker, with null passed for the marker.
    val localConstructor: Constructor<SearchASuggestionItemData> = this.constructorRef
        ?: SearchASuggestionItemData::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(title, suggestionSearchWords, searchWordType, mask0, null)
  }

  /**
   * Writes all three keys in a fixed order, including values equal to their defaults, so the
   * output always has every key.
   */
  override fun toJson(writer: JsonWriter, value_: SearchASuggestionItemData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)

    writer.name("suggestionWords")
    listOfSuggestionWordAdapter.toJson(writer, value_.suggestionSearchWords)

    writer.name("searchWordType")
    stringAdapter.toJson(writer, value_.searchWordType)

    writer.endObject()
  }
}
