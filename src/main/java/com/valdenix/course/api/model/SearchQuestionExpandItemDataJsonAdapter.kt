/*
 * Converts between JSON objects and SearchQuestionExpandItemData with Moshi. fromJson matches each
 * name to an index through options and decodes the value with a shared adapter. It records in
 * mask0 which of the seven fields arrived. If all seven arrived, the plain constructor builds the
 * object; otherwise a cached synthetic constructor fills each missing field with its class
 * default. toJson writes every field back in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchQuestionExpandItemDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchQuestionExpandItemData>() {
  @Volatile
  private var constructorRef:
      Constructor<SearchQuestionExpandItemData>? = null

  /**
   * The order of these names sets the indices that selectName returns, so it must match branches 0
   * to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chapterModuleName",
      "jumpButtonName", "lastCategoryId", "jumpUrl", "displayBottomLine", "isPagingView",
      "chapterList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chapterModuleName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "displayBottomLine")

  private val listOfSearchQuestionItemItemChildDataAdapter:
      JsonAdapter<List<SearchQuestionItemItemChildData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchQuestionItemItemChildData::class.java), emptySet(), "chapterList")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("SearchQuestionExpandItemData").append(')') }

  override fun fromJson(reader: JsonReader): SearchQuestionExpandItemData {
    // Starts with all bits set. Reading a field clears that field's bit, so any low bit still set
    // marks a field that was absent and must take its default.
    var mask0 = -1
    var chapterModuleName: String? = null
    var jumpButtonName: String? = null
    var lastCategoryId: String? = null
    var jumpUrl: String? = null
    // These false placeholders never reach the object when the key is missing, because the set
    // mask bit makes the defaults constructor use the class default, which is true for
    // displayBottomLine.
    var displayBottomLine: Boolean? = false
    var isPagingView: Boolean? = false
    var chapterList: List<SearchQuestionItemItemChildData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any field throws instead of falling back to the default; a repeated
          // key just overwrites the earlier value.
          chapterModuleName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("chapterModuleName", "chapterModuleName", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          jumpButtonName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("jumpButtonName", "jumpButtonName", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          lastCategoryId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lastCategoryId", "lastCategoryId", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
              "jumpUrl", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          displayBottomLine = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displayBottomLine", "displayBottomLine", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          isPagingView = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isPagingView", "isPagingView", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          chapterList = listOfSearchQuestionItemItemChildDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("chapterList", "chapterList", reader)
          mask0 = mask0 and 0x40.inv()
        }
      }
    }
    reader.endObject()
    // Clearing all seven low bits from -1 leaves -1 and not 0x7F, which is -128, so this branch
    // means every field was present.
    if (mask0 == -128) {
      // All parameters with defaults are set, invoke the constructor.
      return SearchQuestionExpandItemData(
          chapterModuleName = chapterModuleName!!,
          jumpButtonName = jumpButtonName!!,
          lastCategoryId = lastCategoryId!!,
          jumpUrl = jumpUrl!!,
          displayBottomLine = displayBottomLine!!,
          isPagingView = isPagingView!!,
      chapterList = chapterList!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SearchQuestionExpandItemData> =
          this.constructorRef ?:
          SearchQuestionExpandItemData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.java,
          Boolean::class.java, List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For example, JSON holding only jumpUrl leaves mask0 at -1 and not 0x8, which is -9. Every
      // other argument, passed as null or false, is then replaced by its declared default, and the
      // final null fills the marker parameter.
      return localConstructor.newInstance(chapterModuleName, jumpButtonName, lastCategoryId, jumpUrl,
          displayBottomLine, isPagingView, chapterList, mask0, null)
    }
  }

  /**
   * Writes all seven names every time, in declaration order, even when values equal their
   * defaults; a null value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: SearchQuestionExpandItemData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chapterModuleName")
    stringAdapter.toJson(writer, value_.chapterModuleName)
    writer.name("jumpButtonName")
    stringAdapter.toJson(writer, value_.jumpButtonName)
    writer.name("lastCategoryId")
    stringAdapter.toJson(writer, value_.lastCategoryId)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("displayBottomLine")
    booleanAdapter.toJson(writer, value_.displayBottomLine)
    writer.name("isPagingView")
    booleanAdapter.toJson(writer, value_.isPagingView)
    writer.name("chapterList")
    listOfSearchQuestionItemItemChildDataAdapter.toJson(writer, value_.chapterList)
    writer.endObject()
  }
}
