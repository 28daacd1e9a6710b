/*
 * Converts ClazzListSearchListData to and from a JSON object with a single searchList key,
 * decoding it through a Moshi adapter for a List of ClazzListSearchItem. fromJson uses a one-bit
 * mask to record whether the key appeared. If it did, the normal constructor is called; if not,
 * the cached synthetic constructor fills in the empty-list default. toJson always writes the list.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzListSearchListDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClazzListSearchListData>() {

  private val options: JsonReader.Options = JsonReader.Options.of("searchList")

  /**
   * Built from a parameterized List type, so each element is decoded by Moshi's adapter for
   * ClazzListSearchItem.
   */
  private val searchListAdapter: JsonAdapter<List<ClazzListSearchItem>> =
      moshi.adapter<List<ClazzListSearchItem>>(Types.newParameterizedType(List::class.java,
      ClazzListSearchItem::class.java), kotlin.collections.emptySet(), "searchList")

  @Volatile
  private var constructorRef: Constructor<ClazzListSearchListData>? = null

  override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("ClazzListSearchListData").append(')') }

  override fun fromJson(reader: JsonReader): ClazzListSearchListData {
    var searchList: List<ClazzListSearchItem>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for the list throws instead of using the empty default.
          searchList = searchListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchList",
              "searchList", reader)
          mask = mask and 0x1.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared because searchList was read. Any other value means the
    // key was missing and searchList is still null.
    return if (mask == 0xfffffffe.toInt()) {
      ClazzListSearchListData(
          searchList = searchList!!
      )
    } else {
      val localConstructor: Constructor<ClazzListSearchListData> = this.constructorRef ?:
          ClazzListSearchListData::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
              it }
      // Passing a null list with bit 0 still set makes the constructor substitute emptyList().
      localConstructor.newInstance(searchList, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ClazzListSearchListData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchList")
    searchListAdapter.toJson(writer, value.searchList)
    writer.endObject()
  }
}
