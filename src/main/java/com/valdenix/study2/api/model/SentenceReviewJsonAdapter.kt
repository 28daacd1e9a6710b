/*
 * Converts SentenceReview to and from JSON objects keyed "category" and "words" through Moshi's
 * streaming reader and writer. Reading hands each value to a child adapter and clears one mask bit
 * for each key it sees. With both keys present the plain constructor runs; otherwise the cached
 * synthetic defaults constructor fills the gaps. Writing emits both keys in a fixed order.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SentenceReviewJsonAdapter(moshi: Moshi) : JsonAdapter<SentenceReview>() {
  /**
   * The position in this list is what selectName returns, so 0 means category and 1 means words,
   * and any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category", "words")

  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  private val nullableListOfWriteWordAdapter: JsonAdapter<List<WriteWord>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WriteWord::class.java), emptySet(),
      "words")

  @Volatile
  private var constructorRef: Constructor<SentenceReview>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SentenceReview").append(')') }

  override fun fromJson(reader: JsonReader): SentenceReview {
    var type: String? = null
    var words: List<WriteWord>? = null
    // All bits start set; bit 0 is cleared for category and bit 1 for words. For example, when
    // only category is present the mask ends at -2 (0xfffffffe).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "category", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          words = nullableListOfWriteWordAdapter.fromJson(reader)
          if (words == null) {
            throw Util.unexpectedNull("words", "words", reader)
          }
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
      // All parameters with defaults are set, invoke the constructor directly
      return SentenceReview(
          type = type as String,
          words = words as List<WriteWord>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SentenceReview> = this.constructorRef ?:
          SentenceReview::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A bit still set in mask0 makes the defaults constructor use the declared default, so a
      // missing words becomes emptyList().
      return localConstructor.newInstance(
          type,
          words,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SentenceReview?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("words")
    nullableListOfWriteWordAdapter.toJson(writer, value_.words)
    writer.endObject()
  }
}
