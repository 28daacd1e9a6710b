/*
 * Reads and writes ConsultationItemData as a thirteen-field JSON object through Moshi. fromJson
 * matches each key against options and decodes the value with the shared long, string or boolean
 * adapter. It also clears that field's bit in mask0. If every field arrived, it calls the primary
 * constructor. Otherwise it calls a reflected default-argument constructor, cached in
 * constructorRef. toJson writes all thirteen fields back in the same order under the same keys.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConsultationItemDataJsonAdapter(moshi: Moshi) : JsonAdapter<ConsultationItemData>() {
  /**
   * selectName returns a key's position in this list, so this order must match the when branches
   * in fromJson; the JSON key publishTime feeds the property publishTimer.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("number", "title", "htmlTitle",
      "content", "htmlContent", "author", "publishTime", "newsImage", "newsDetailUrl",
      "productType", "displayBottomLine", "isPagingView", "moduleName")


  /**
   * Each adapter is fetched once and shared by every field of its type; the last argument only
   * names the field for lookup errors.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "number")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")


  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "displayBottomLine")

  /**
   * Caches the reflected constructor; Volatile makes one thread's write visible to others, and a
   * race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ConsultationItemData>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ConsultationItemData").append(')')
  }

  override fun fromJson(reader: JsonReader): ConsultationItemData {
    // Primitive slots start at 0L and false so newInstance gets a boxable value even when the key
    // is absent; the mask then swaps in the declared default.
    var number: Long? = 0L
    var title: String? = null
    var htmlTitle: String? = null
    var content: String? = null
    var htmlContent: String? = null
    var author: String? = null
    var publishTimer: String? = null
    var newsImage: String? = null
    var newsDetailUrl: String? = null
    var productType: String? = null
    var displayBottomLine: Boolean? = false
    var isPagingView: Boolean? = false
    var moduleName: String? = null
    // Bit i stays set while key i of options is unread, so -1 means every field is still missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so extra keys never fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws through unexpectedNull instead of falling back to a
          // default.
          number = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
              reader)
          mask0 = mask0 and 0x0000000000000001.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x0000000000000002.inv()
        }
        2 -> {
          htmlTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("htmlTitle",
              "htmlTitle", reader)
          mask0 = mask0 and 0x0000000000000004.inv()
        }
        3 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 0x0000000000000008.inv()
        }
        4 -> {
          htmlContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("htmlContent",
              "htmlContent", reader)
          mask0 = mask0 and 0x0000000000000010.inv()
        }
        5 -> {
          author = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("author", "author",
              reader)
          mask0 = mask0 and 0x0000000000000020.inv()
        }
        6 -> {
          publishTimer = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("publishTimer", "publishTime", reader)
          mask0 = mask0 and 0x0000000000000040.inv()
        }
        7 -> {
          newsImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newsImage",
              "newsImage", reader)
          mask0 = mask0 and 0x0000000000000080.inv()
        }
        8 -> {
          newsDetailUrl = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("newsDetailUrl", "newsDetailUrl", reader)
          mask0 = mask0 and 0x0000000000000100.inv()
        }
        9 -> {
          productType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productType",
              "productType", reader)
          mask0 = mask0 and 0x0000000000000200.inv()
        }
        10 -> {
          displayBottomLine = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("displayBottomLine", "displayBottomLine", reader)
          mask0 = mask0 and 0x0000000000000400.inv()
        }
        11 -> {
          isPagingView = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isPagingView", "isPagingView", reader)
          mask0 = mask0 and 0x0000000000000800.inv()
        }
        12 -> {
          moduleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleName",
              "moduleName", reader)
          mask0 = mask0 and 0x0000000000001000.inv()
        }
      }
    }
    reader.endObject()
    // -8192 is ~0x1FFF, meaning all thirteen low bits are cleared and every field was present, so
    // the !! assertions cannot fail and no reflection is needed.
    if (mask0 == -8192) {
      return ConsultationItemData(
        number = number!!,
        title = title!!,
        htmlTitle = htmlTitle!!,
        content = content!!,
        htmlContent = htmlContent!!,
        author = author!!,
        publishTimer = publishTimer!!,
        newsImage = newsImage!!,
        newsDetailUrl = newsDetailUrl!!,
        productType = productType!!,
        displayBottomLine = displayBottomLine!!,
        isPagingView = isPagingView!!,
        moduleName = moduleName!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameters are the thirteen properties in declaration order, then an Int mask, then
        // the marker type; any change to ConsultationItemData's properties must be mirrored here.
        localConstructor = ConsultationItemData::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Example: if only number and title arrived, mask0 is -1 & ~1 & ~2 = -4. Bits 2 through 12
      // stay set, so the other eleven parameters take declared defaults, and the trailing null
      // fills the marker slot.
      return localConstructor!!.newInstance(
        number,
        title,
        htmlTitle,
        content,
        htmlContent,
        author,
        publishTimer,
        newsImage,
        newsDetailUrl,
        productType,
        displayBottomLine,
        isPagingView,
        moduleName,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConsultationItemData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every field is written in options order, with publishTimer under the key publishTime, so the
    // output reads back through fromJson.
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
