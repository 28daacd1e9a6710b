/*
 * Converts RecommendNews to and from JSON with Moshi. Reading fills nullable locals and clears one
 * mask bit for each key seen. If all eight keys were seen, it calls the constructor directly.
 * Otherwise it looks up the synthetic defaults constructor by reflection, caches it, and passes
 * the mask so unseen fields keep their Kotlin defaults. Writing always emits all eight keys in a
 * fixed order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendNewsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendNews>() {
  /**
   * The name order fixes the indices that selectName returns (0 is cardTag, 7 is cardId), and the
   * when branches and mask bits depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardTag", "title", "coverUrl",
      "tagList", "author", "timeDesc", "jumpUrl", "cardId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardTag")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tagList")

  @Volatile
  private var constructorRef: Constructor<RecommendNews>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RecommendNews").append(')') }

  override fun fromJson(reader: JsonReader): RecommendNews {
    var cardTag: String? = null
    var title: String? = null
    var coverUrl: String? = null
    var tagList: List<String>? = null
    var author: String? = null
    var timeDesc: String? = null
    var jumpUrl: String? = null
    var cardId: String? = null
    // Starts with all 32 bits set; a set bit among the low eight marks a parameter whose default
    // must be used.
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
          // A JSON null for any key throws rather than falling back to the default, because every
          // field is non-null.
          cardTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardTag",
              "cardTag", reader)
          // Example: reading only cardTag and title clears bits 0 and 1, leaving mask0 as
          // 0xFFFFFFFC.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrl",
              "coverUrl", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          tagList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagList",
              "tagList", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author",
              reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          timeDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeDesc",
              "timeDesc", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl",
              reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId", "cardId",
              reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xFFFFFF00 means bits 0 to 7 are all cleared, so every local is non-null and the !! casts
    // cannot fail; a repeated key overwrites its local and clears the same bit again.
    if (mask0 == 0xFFFFFF00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RecommendNews(
          cardTag = cardTag!!,
          title = title!!,
          coverUrl = coverUrl!!,
          tagList = tagList!!,
          author = author!!,
          timeDesc = timeDesc!!,
          jumpUrl = jumpUrl!!,
          cardId = cardId!!
      )
    }
    // The synthetic constructor takes the eight fields in declaration order, then the int mask and
    // a marker; the lookup fails if these types stop matching the data class.
    val localConstructor: Constructor<RecommendNews> = this.constructorRef ?:
        RecommendNews::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, List::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Locals for unseen keys are passed as null, and the constructor uses the default for each
    // parameter whose mask bit is set; for example, 0xFFFFFFFC gives defaults for coverUrl through
    // cardId.
    return localConstructor.newInstance(
        cardTag,
        title,
        coverUrl,
        tagList,
        author,
        timeDesc,
        jumpUrl,
        cardId,
        mask0,
        null
    )
  }

  /**
   * Rejects a null value instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: RecommendNews?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardTag")
    stringAdapter.toJson(writer, value_.cardTag)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.name("tagList")
    listOfStringAdapter.toJson(writer, value_.tagList)
    writer.name("author")
    stringAdapter.toJson(writer, value_.author)
    writer.name("timeDesc")
    stringAdapter.toJson(writer, value_.timeDesc)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("cardId")
    stringAdapter.toJson(writer, value_.cardId)
    writer.endObject()
  }
}
