/*
 * Maps SuggestionWord to and from a JSON object with the string keys suggestionWord and
 * htmlSuggestionWord. fromJson reads the keys in any order and skips unknown ones. It builds the
 * object directly when both keys were seen. Otherwise it passes a mask of missing keys to a
 * reflectively found constructor, which fills in the class defaults of empty strings. toJson
 * always emits both keys.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SuggestionWordJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SuggestionWord>() {
  /**
   * The order here fixes the selectName results: 0 for suggestionWord, 1 for htmlSuggestionWord
   * and -1 for unknown keys.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("suggestionWord",
      "htmlSuggestionWord")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "suggestionWord")

  @Volatile
  private var constructorRef: Constructor<SuggestionWord>? = null

  /**
   * 36 equals 21 prefix characters, plus 14 for SuggestionWord, plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SuggestionWord").append(')')
    }

  override fun fromJson(reader: JsonReader): SuggestionWord {
    var suggestionWord: String? = null
    var htmlSuggestionWord: String? = null
    // Bit 0 tracks suggestionWord and bit 1 tracks htmlSuggestionWord, and each is cleared when
    // its key is read. An empty object leaves -1, so both fields take their empty-string defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null value raises an error here, so a present key can never yield null.
          suggestionWord = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("suggestionWord", "suggestionWord", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          htmlSuggestionWord = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("htmlSuggestionWord", "htmlSuggestionWord", reader)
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
    // Both bits are cleared only when both keys were read, which makes the non-null casts below
    // valid.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      SuggestionWord(
        suggestionWord = suggestionWord as String,
        htmlSuggestionWord = htmlSuggestionWord as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SuggestionWord> = this.constructorRef ?:
          SuggestionWord::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The constructor is looked up once and kept in constructorRef. Later calls reuse it with
      // the current mask.
      localConstructor.newInstance(
          suggestionWord,
          htmlSuggestionWord,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SuggestionWord?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestionWord")
    stringAdapter.toJson(writer, value_.suggestionWord)
    writer.name("htmlSuggestionWord")
    stringAdapter.toJson(writer, value_.htmlSuggestionWord)
    writer.endObject()
  }
}
