/*
 * Converts LessonTextDetail to and from JSON with Moshi. Reading matches keys against a fixed
 * options table, decodes each value with a child adapter created once per adapter instance, and
 * records which fields it saw in a bitmask. When all fields are present it calls the primary
 * constructor; when some are missing it reflectively calls the defaults constructor, cached in
 * constructorRef. Writing emits all five fields.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LessonTextDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LessonTextDetail>() {
  /**
   * Indices here are what selectName returns, so this order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author", "paragraphList", "title",
      "isCenter", "errorWordScore")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "author")

  private val paragraphListAdapter: JsonAdapter<List<Paragraph>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Paragraph::class.java), emptySet(),
      "paragraphList")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isCenter")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "errorWordScore")

  @Volatile
  private var constructorRef: Constructor<LessonTextDetail>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LessonTextDetail").append(')')
  }

  override fun fromJson(reader: JsonReader): LessonTextDetail {
    var author: String? = null
    var paragraphList: List<Paragraph>? = null
    var title: String? = null
    // These need non-null starting values because they are unboxed into primitive constructor
    // parameters, where null would fail even for defaulted fields.
    var isCenter: Boolean? = false
    var errorWordScore: Int? = 0
    // Starts with all bits set; each key read clears one bit (author 1, paragraphList 2, title 4,
    // isCenter 8, errorWordScore 16), so a set bit marks an absent field.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName leaves an unknown name unread, so both the name and its value are skipped.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author",
              reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          paragraphList = paragraphListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "paragraphList", "paragraphList", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          isCenter = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isCenter",
              "isCenter", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          errorWordScore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "errorWordScore", "errorWordScore", reader)
          mask0 = mask0 and (16.inv())
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFE0 has only the low five bits clear, meaning every key was read, so the !! below
    // cannot fail.
    if (mask0 == 0xFFFFFFE0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LessonTextDetail(
          author = author!!,
          paragraphList = paragraphList!!,
          title = title!!,
          isCenter = isCenter!!,
          errorWordScore = errorWordScore!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<LessonTextDetail> = this.constructorRef ?:
        LessonTextDetail::class.java.getDeclaredConstructor(String::class.java,
        List::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Example: if only author and title are present, the mask is 0xFFFFFFFA; bits 2, 8 and 16 stay
    // set, so paragraphList, isCenter and errorWordScore get emptyList(), false and 0.
    return localConstructor.newInstance(
        author,
        paragraphList,
        title,
        isCenter,
        errorWordScore,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: LessonTextDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("author")
    stringAdapter.toJson(writer, value_.author)
    writer.name("paragraphList")
    paragraphListAdapter.toJson(writer, value_.paragraphList)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("isCenter")
    booleanAdapter.toJson(writer, value_.isCenter)
    writer.name("errorWordScore")
    intAdapter.toJson(writer, value_.errorWordScore)
    writer.endObject()
  }
}
