/*
 * Converts ClazzList2SearchRequestParam to and from JSON. The string field goes through a String
 * adapter, and the list goes through a List<ClazzList2RequestSearchItem> adapter obtained from the
 * given Moshi. fromJson records which keys were present in a bit mask. It then uses either the
 * plain constructor or a reflective one that applies the declared defaults.
 */
package com.valdenix.study2.homepage.courselist2.apiservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("unused", "DefaultLocale", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class ClazzList2SearchRequestParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClazzList2SearchRequestParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("searchType", "searchTypeList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchType")

  private val listOfClazzList2RequestSearchItemAdapter:
      JsonAdapter<List<ClazzList2RequestSearchItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ClazzList2RequestSearchItem::class.java),
      emptySet(), "searchTypeList")

  @Volatile
  private var constructorRef: Constructor<ClazzList2SearchRequestParam>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ClazzList2SearchRequestParam").append(')')
    }

  override fun fromJson(reader: JsonReader): ClazzList2SearchRequestParam {
    // Both values start as null. A missing key gets its default, but an explicit JSON null for
    // either key throws from unexpectedNull.
    var searchType: String? = null
    var searchTypeList: List<ClazzList2RequestSearchItem>? = null
    // Bit 0 stands for searchType and bit 1 for searchTypeList. Each bit is cleared only when its
    // key is read, and unknown keys are skipped.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // searchType
            searchType = stringAdapter.fromJson(reader) ?: throw unexpectedNull("searchType",
                "searchType", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // searchTypeList
            searchTypeList =
                listOfClazzList2RequestSearchItemAdapter.fromJson(reader) ?: throw unexpectedNull("searchTypeList",
                "searchTypeList", reader)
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
    // For example, {"searchTypeList":[]} leaves 0xfffffffd. The else branch then builds the object
    // with searchType taken from its default "0".
    return if (mask0 == 0xfffffffc.toInt()) {
      ClazzList2SearchRequestParam(
        searchType = searchType!!,
        searchTypeList = searchTypeList!!
      )
    } else {
      @Suppress("UNCHECKED_CAST", "RECEIVER_TYPE_MISMATCH_DUE_TO_PLATFORM_TYPES")
      val localConstructor = this.constructorRef ?: ClazzList2SearchRequestParam::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          searchType,
          searchTypeList,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing a JSON null. Both keys are always written, including
   * values that equal their defaults.
   */
  override fun toJson(writer: JsonWriter, value_: ClazzList2SearchRequestParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchType")
    stringAdapter.toJson(writer, value_.searchType)
    writer.name("searchTypeList")
    listOfClazzList2RequestSearchItemAdapter.toJson(writer, value_.searchTypeList)
    writer.endObject()
  }
}
