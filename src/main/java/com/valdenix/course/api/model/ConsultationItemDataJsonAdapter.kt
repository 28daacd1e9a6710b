/*
 * Converts ConsultationItemData to and from JSON objects through Moshi. fromJson matches each name
 * against a fixed option list and reads its value with one of three shared delegate adapters. It
 * clears one mask bit per field read, and the final mask decides between the plain constructor and
 * a reflective defaults constructor that is cached across calls. toJson writes the same thirteen
 * names in the same order. The JSON name publishTime maps to the property publishTimer in both
 * directions.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConsultationItemDataJsonAdapter(moshi: Moshi) : JsonAdapter<ConsultationItemData>() {
  /**
   * A name's index here is what selectName returns and also the mask bit cleared for that field,
   * so reordering it means changing the when branches and the constructor argument order too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("number", "title", "htmlTitle",
      "content", "htmlContent", "author", "publishTime", "newsImage", "newsDetailUrl", "productType",
      "displayBottomLine", "isPagingView", "moduleName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
      emptySet(), "number")

  /**
   * This one delegate is reused for all ten string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "displayBottomLine")

  /**
   * Filled with the defaults constructor the first time an object lacks some fields. Concurrent
   * first calls may each look it up, and the last write wins with an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ConsultationItemData>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ConsultationItemData").append(')') }

  override fun fromJson(reader: JsonReader): ConsultationItemData {
    // Primitive-typed fields start at 0L and false rather than null because the reflective call
    // passes them into primitive parameters, where null cannot be unboxed. When the mask marks
    // them absent, the default replaces these values.
    var number: Long? = 0L
    var title: String? = null
    var htmlTitle: String? = null
    var content: String? = null
    var htmlContent: String? = null
    var author: String? = null
    var publishTime: String? = null
    var newsImage: String? = null
    var newsDetailUrl: String? = null
    var productType: String? = null
    var displayBottomLine: Boolean? = false
    var isPagingView: Boolean? = false
    var moduleName: String? = null
    // All bits start set, and bit i is cleared when option i is read; only the low 13 bits matter.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that appears twice is read twice and the later value wins; its mask bit is simply
      // cleared again.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader positioned on the next name.
          reader.skipValue()
        }
        0 -> {
          number = longAdapter.fromJson(reader)
          // An explicit JSON null for any known field throws the JsonDataException from
          // Util.unexpectedNull instead of falling back to a default.
          if (number == null) {
            throw Util.unexpectedNull("number", "number", reader)
          }
          // Example: reading number turns mask from -1 (0xffffffff) into 0xfffffffe.
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          htmlTitle = stringAdapter.fromJson(reader)
          if (htmlTitle == null) {
            throw Util.unexpectedNull("htmlTitle", "htmlTitle", reader)
          }
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          content = stringAdapter.fromJson(reader)
          if (content == null) {
            throw Util.unexpectedNull("content", "content", reader)
          }
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          htmlContent = stringAdapter.fromJson(reader)
          if (htmlContent == null) {
            throw Util.unexpectedNull("htmlContent", "htmlContent", reader)
          }
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          author = stringAdapter.fromJson(reader)
          if (author == null) {
            throw Util.unexpectedNull("author", "author", reader)
          }
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          publishTime = stringAdapter.fromJson(reader)
          if (publishTime == null) {
            // The first argument is the property name and the second the JSON name, so the error
            // reports both.
            throw Util.unexpectedNull("publishTimer", "publishTime", reader)
          }
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          newsImage = stringAdapter.fromJson(reader)
          if (newsImage == null) {
            throw Util.unexpectedNull("newsImage", "newsImage", reader)
          }
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          newsDetailUrl = stringAdapter.fromJson(reader)
          if (newsDetailUrl == null) {
            throw Util.unexpectedNull("newsDetailUrl", "newsDetailUrl", reader)
          }
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          productType = stringAdapter.fromJson(reader)
          if (productType == null) {
            throw Util.unexpectedNull("productType", "productType", reader)
          }
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          displayBottomLine = booleanAdapter.fromJson(reader)
          if (displayBottomLine == null) {
            throw Util.unexpectedNull("displayBottomLine", "displayBottomLine", reader)
          }
          mask = mask and (1 shl 10).inv()
        }
        11 -> {
          isPagingView = booleanAdapter.fromJson(reader)
          if (isPagingView == null) {
            throw Util.unexpectedNull("isPagingView", "isPagingView", reader)
          }
          mask = mask and (1 shl 11).inv()
        }
        12 -> {
          moduleName = stringAdapter.fromJson(reader)
          if (moduleName == null) {
            throw Util.unexpectedNull("moduleName", "moduleName", reader)
          }
          mask = mask and (1 shl 12).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 is -1 with bits 0 to 12 cleared, so this holds only when all thirteen names were
    // read; every local is then non-null and the !! assertions cannot fail.
    if (mask == 0xffffe000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ConsultationItemData(
          number = number!!,
          title = title!!,
          htmlTitle = htmlTitle!!,
          content = content!!,
          htmlContent = htmlContent!!,
          author = author!!,
          publishTimer = publishTime!!,
          newsImage = newsImage!!,
          newsDetailUrl = newsDetailUrl!!,
          productType = productType!!,
          displayBottomLine = displayBottomLine!!,
          isPagingView = isPagingView!!,
          moduleName = moduleName!!
  )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = this.constructorRef
      // Kotlin's defaults constructor takes the thirteen properties, then an Int bit mask and a
      // marker parameter. A set bit makes it use the declared default instead of the passed value.
      val constructorRef = localConstructorRef ?:
          ConsultationItemData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it}
      // Example: with only number and title present, mask is 0xfffffffc, so the other eleven
      // properties take their defaults and the nulls passed for them go unused. The final null
      // fills the marker slot.
      return constructorRef.newInstance(number, title, htmlTitle, content, htmlContent, author, publishTime, newsImage, newsDetailUrl, productType, displayBottomLine, isPagingView, moduleName, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConsultationItemData?) {
    // A null value is rejected here; wrapping with nullSafe() writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written each time, defaults included, in options-list order.
    writer.name("number")
    longAdapter.toJson(writer, value_.number)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("htmlTitle")
    stringAdapter.toJson(writer, value_.htmlTitle)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("htmlContent")
    stringAdapter.toJson(writer, value_.htmlContent)
    writer.name("author")
    stringAdapter.toJson(writer, value_.author)
    writer.name("publishTime")
    // Written under publishTime so fromJson reads it back into publishTimer.
    stringAdapter.toJson(writer, value_.publishTimer)
    writer.name("newsImage")
    stringAdapter.toJson(writer, value_.newsImage)
    writer.name("newsDetailUrl")
    stringAdapter.toJson(writer, value_.newsDetailUrl)
    writer.name("productType")
    stringAdapter.toJson(writer, value_.productType)
    writer.name("displayBottomLine")
    booleanAdapter.toJson(writer, value_.displayBottomLine)
    writer.name("isPagingView")
    booleanAdapter.toJson(writer, value_.isPagingView)
    writer.name("moduleName")
    stringAdapter.toJson(writer, value_.moduleName)
    writer.endObject()
  }
}
