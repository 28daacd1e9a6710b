/*
 * Moshi adapter that reads and writes ClazzList2RequestPager. fromJson records in a bit mask
 * whether pageNum was present, then calls either the plain constructor or Kotlin's synthetic
 * defaults constructor. That constructor is looked up once by reflection and cached in
 * constructorRef.
 */
package com.valdenix.study2.homepage.courselist2.apiservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzList2RequestPagerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClazzList2RequestPager>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pageNum")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "pageNum")

  /**
   * Volatile so a constructor cached by one thread is visible to others; if two threads both look
   * it up, the only cost is a repeated lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ClazzList2RequestPager>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ClazzList2RequestPager").append(')') }

  override fun fromJson(reader: JsonReader): ClazzList2RequestPager {
    var pageNum: Int? = 0
    // Starts with every bit set; while bit 0 stays set, pageNum still needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // pageNum
          pageNum = intAdapter.fromJson(reader)
          if (pageNum == null) {
            // An explicit JSON null for pageNum is rejected because the property is a non-null
            // Int.
            throw Util.unexpectedNull("pageNum", "pageNum", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ClazzList2RequestPager(
          pageNum = pageNum!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ClazzList2RequestPager> =
          this.constructorRef ?:
          ClazzList2RequestPager::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it } 
      // The mask tells Kotlin which defaults to apply: for {} mask0 stays -1, bit 0 is still set
      // and pageNum becomes 0.
      return localConstructor.newInstance(
          pageNum,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClazzList2RequestPager?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageNum")
    intAdapter.toJson(writer, value_.pageNum)
    writer.endObject()
  }
}
