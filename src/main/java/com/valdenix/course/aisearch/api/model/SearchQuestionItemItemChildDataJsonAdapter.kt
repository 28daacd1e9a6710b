/*
 * Converts SearchQuestionItemItemChildData to and from JSON. fromJson accepts keys in any order,
 * hands each value to a type-specific adapter, and records in a bitmask which keys appeared. It
 * then builds the object with the plain constructor if every key was present, or otherwise with
 * the Kotlin default-argument constructor so the class defaults fill the gaps. toJson writes all
 * seven fields in a fixed order, and nested chapterList elements are parsed as the same class.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchQuestionItemItemChildDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchQuestionItemItemChildData>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches 0 to 6
   * must stay in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("chapterNumber", "jumpUrl",
      "level", "isShowChild", "chapterName", "chapterList", "index")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chapterNumber")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "level")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isShowChild")

  private val mutableListOfSearchQuestionItemItemChildDataAdapter:
      JsonAdapter<MutableList<SearchQuestionItemItemChildData>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      SearchQuestionItemItemChildData::class.java), emptySet(), "chapterList")

  @Volatile
  private var constructorRef: Constructor<SearchQuestionItemItemChildData>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("SearchQuestionItemItemChildData").append(')')
      }

  override fun fromJson(reader: JsonReader): SearchQuestionItemItemChildData {
    var chapterNumber: String? = null
    var jumpUrl: String? = null
    var level: Int? = 0
    var isShowChild: Boolean? = false
    var chapterName: String? = null
    var chapterList: MutableList<SearchQuestionItemItemChildData>? = null
    var index: Int? = 0
    // Starts with all bits set, and each key read clears its own bit (chapterNumber is bit 0
    // through index at bit 6), so a bit still set later means the class default should be used.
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
          // A JSON null throws even though the property has a default; only a key that is absent
          // falls back to the default.
          chapterNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("chapterNumber", "chapterNumber", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          level = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("level", "level", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          isShowChild = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isShowChild", "isShowChild", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          chapterName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("chapterName", "chapterName", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          chapterList = mutableListOfSearchQuestionItemItemChildDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("chapterList", "chapterList", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          index = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("index", "index", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with bits 0 to 6 cleared, meaning all seven keys were read, so every local
    // is non-null and the casts below cannot fail.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      val chapterNumber1 = chapterNumber as String
      val jumpUrl1 = jumpUrl as String
      return SearchQuestionItemItemChildData(
          chapterNumber = chapterNumber1,
          jumpUrl = jumpUrl1,
          level = level as Int,
          isShowChild = isShowChild as Boolean,
          chapterName = chapterName as String,
          chapterList = chapterList as MutableList<SearchQuestionItemItemChildData>,
          index = index as Int
      )
    } else {
      // Parameter list is the seven fields, then the Int mask, then the marker, matching Kotlin's
      // synthetic default-argument constructor for this class.
      val localConstructorRef = constructorRef
          ?: SearchQuestionItemItemChildData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              String::class.java, MutableList::class.java, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              constructorRef = it}
      // Arguments whose mask bit is still set are ignored; for example, a missing chapterList
      // leaves bit 5 set, so the constructor substitutes mutableListOf() for the null passed here.
      return localConstructorRef.newInstance(
          chapterNumber,
          jumpUrl,
          level,
          isShowChild,
          chapterName,
          chapterList,
          index,
          mask0,
          null
      )
    }
  }

  /**
   * Emits every field even when it still holds its default, so the output always carries all seven
   * keys in the same order as the options list.
   */
  override fun toJson(writer: JsonWriter, value_: SearchQuestionItemItemChildData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chapterNumber")
    stringAdapter.toJson(writer, value_.chapterNumber)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    writer.name("isShowChild")
    booleanAdapter.toJson(writer, value_.isShowChild)
    writer.name("chapterName")
    stringAdapter.toJson(writer, value_.chapterName)
    writer.name("chapterList")
    mutableListOfSearchQuestionItemItemChildDataAdapter.toJson(writer, value_.chapterList)
    writer.name("index")
    intAdapter.toJson(writer, value_.index)
    writer.endObject()
  }
}
