/*
 * Moshi adapter for ClazzList2RequestParam, the class list request body. fromJson reads the three
 * known keys through per-type adapters, skips unknown keys and records in mask0 which keys
 * appeared. If all three appeared it calls the constructor directly; otherwise it calls the cached
 * synthetic defaults constructor so the missing keys get their Kotlin defaults. toJson writes the
 * same three keys in a fixed order.
 */
package com.valdenix.study2.homepage.courselist2.apiservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzList2RequestParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClazzList2RequestParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("moduleType", "modulePage", "searchTypeList")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "moduleType")

  private val nullableClazzList2RequestPagerAdapter:
      JsonAdapter<ClazzList2RequestPager?> = moshi.adapter(ClazzList2RequestPager::class.java,
      emptySet(), "modulePage")

  /**
   * Built from a parameterized List type so the element type reaches Moshi despite erasure.
   */
  private val listOfClazzList2RequestSearchItemAdapter:
      JsonAdapter<List<ClazzList2RequestSearchItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ClazzList2RequestSearchItem::class.java),
      emptySet(), "searchTypeList")

  @Volatile
  private var constructorRef: Constructor<ClazzList2RequestParam>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ClazzList2RequestParam").append(')') }

  override fun fromJson(reader: JsonReader): ClazzList2RequestParam {
    var moduleType: Int? = null
    var modulePage: ClazzList2RequestPager? = null
    var searchTypeList: List<ClazzList2RequestSearchItem>? = null
    // Bits 0, 1 and 2 track moduleType, modulePage and searchTypeList; a set bit means that key
    // was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // moduleType
          moduleType = nullableIntAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the null is kept, which matches the
          // default anyway.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // modulePage
          modulePage = nullableClazzList2RequestPagerAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // searchTypeList
          searchTypeList = listOfClazzList2RequestSearchItemAdapter.fromJson(reader)
          if (searchTypeList == null) {
            // searchTypeList may be absent but not null, because the property is non-null.
            throw Util.unexpectedNull("searchTypeList", "searchTypeList", reader)
          }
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
    // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were read.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ClazzList2RequestParam(
          moduleType = moduleType,
          modulePage = modulePage,
          searchTypeList = searchTypeList as List<ClazzList2RequestSearchItem>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ClazzList2RequestParam> =
          this.constructorRef ?:
          ClazzList2RequestParam::class.java.getDeclaredConstructor(Int::class.javaObjectType, ClazzList2RequestPager::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it } 
      // Example: {"moduleType":1} leaves mask0 at 0xfffffffe, so modulePage defaults to null and
      // searchTypeList to an empty list.
      return localConstructor.newInstance(
          moduleType,
          modulePage,
          searchTypeList,
          mask0,
          null
      )
    }
  }

  /**
   * Whether a null moduleType or modulePage is written out or dropped depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ClazzList2RequestParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleType")
    nullableIntAdapter.toJson(writer, value_.moduleType)
    writer.name("modulePage")
    nullableClazzList2RequestPagerAdapter.toJson(writer, value_.modulePage)
    writer.name("searchTypeList")
    listOfClazzList2RequestSearchItemAdapter.toJson(writer, value_.searchTypeList)
    writer.endObject()
  }
}
