/*
 * Converts ClazzList2RequestSearchItem to and from a JSON object with integer keys type,
 * searchType and searchCode. fromJson accepts the keys in any order and uses a bit mask to track
 * which ones appeared. When all three appear, it calls the plain constructor. Otherwise it calls a
 * constructor found by reflection, which fills the absent fields from their defaults.
 */
package com.valdenix.study2.homepage.courselist2.apiservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ClazzList2RequestSearchItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClazzList2RequestSearchItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "searchType",
      "searchCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  /**
   * The constructor is looked up on first need and then reused. If two threads miss it together,
   * each looks it up and one result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ClazzList2RequestSearchItem>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ClazzList2RequestSearchItem").append(')')
    }

  override fun fromJson(reader: JsonReader): ClazzList2RequestSearchItem {
    var type: Int? = 0
    var searchType: Int? = 0
    var searchCode: Int? = 0
    // Every bit starts set, and reading a key clears its bit: type is bit 0, searchType bit 1 and
    // searchCode bit 2. A repeated key overwrites the earlier value. An unknown key is skipped.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // type
            type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type",
                reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // searchType
            searchType = intAdapter.fromJson(reader) ?: throw unexpectedNull("searchType",
                "searchType", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            // searchCode
            searchCode = intAdapter.fromJson(reader) ?: throw unexpectedNull("searchCode",
                "searchCode", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the low three bits are cleared when all keys were read. For example,
    // {"type":1,"searchCode":5} leaves 0xfffffffa, so it takes the else branch with bit 1 still
    // set.
    return if (mask0 == 0xfffffff8.toInt()) {
      ClazzList2RequestSearchItem(
        type = type!!,
        searchType = searchType!!,
        searchCode = searchCode!!
      )
    } else {
      @Suppress("UNCHECKED_CAST", "RECEIVER_TYPE_MISMATCH_DUE_TO_PLATFORM_TYPES")
      val localConstructor = this.constructorRef ?: ClazzList2RequestSearchItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          type,
          searchType,
          searchCode,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing a JSON null. Otherwise all three keys are written in a
   * fixed order.
   */
  override fun toJson(writer: JsonWriter, value_: ClazzList2RequestSearchItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("searchType")
    intAdapter.toJson(writer, value_.searchType)
    writer.name("searchCode")
    intAdapter.toJson(writer, value_.searchCode)
    writer.endObject()
  }
}
