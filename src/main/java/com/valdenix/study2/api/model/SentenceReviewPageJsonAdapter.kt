/*
 * Converts SentenceReviewPage to and from JSON objects keyed "index" and "sentenceReviewDataList",
 * passing the list to an adapter Moshi supplies for List<SentenceReview>. Parsing clears one mask
 * bit for each recognised key, skips unknown keys and rejects explicit nulls. A complete object
 * uses the ordinary constructor, while a partial one goes through a reflectively found, cached
 * defaults constructor that is given the mask. Serialising writes both keys every time.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SentenceReviewPageJsonAdapter(moshi: Moshi) : JsonAdapter<SentenceReviewPage>() {
  /**
   * The order fixes selectName's results: 0 for index and 1 for sentenceReviewDataList.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("index", "sentenceReviewDataList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "index")

  private val sentenceReviewListAdapter: JsonAdapter<List<SentenceReview>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SentenceReview::class.java),
      emptySet(), "sentenceReviewList")

  @Volatile
  private var constructorRef: Constructor<SentenceReviewPage>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SentenceReviewPage").append(')') }

  override fun fromJson(reader: JsonReader): SentenceReviewPage {
    // Starts at 0 rather than null because the reflective call passes it to a primitive int
    // parameter, which cannot take null; when index is absent the default replaces this 0 anyway.
    var index: Int? = 0
    var sentenceReviewList: List<SentenceReview>? = null
    // A duplicate key simply overwrites the earlier value and its bit stays cleared, so the mask
    // still ends at -4 (0xfffffffc) when both keys are seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          index = intAdapter.fromJson(reader)
          if (index == null) {
            throw Util.unexpectedNull("index", "index", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          sentenceReviewList = sentenceReviewListAdapter.fromJson(reader)
          if (sentenceReviewList == null) {
            throw Util.unexpectedNull("sentenceReviewList", "sentenceReviewDataList", reader)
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
      return SentenceReviewPage(
          index = index as Int,
          sentenceReviewList = sentenceReviewList as List<SentenceReview>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SentenceReviewPage> = this.constructorRef ?:
          SentenceReviewPage::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The trailing null fills the marker parameter, and mask0 tells the constructor which of
      // index and sentenceReviewList to default.
      return localConstructor.newInstance(
          index,
          sentenceReviewList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SentenceReviewPage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("index")
    intAdapter.toJson(writer, value_.index)
    writer.name("sentenceReviewDataList")
    sentenceReviewListAdapter.toJson(writer, value_.sentenceReviewList)
    writer.endObject()
  }
}
