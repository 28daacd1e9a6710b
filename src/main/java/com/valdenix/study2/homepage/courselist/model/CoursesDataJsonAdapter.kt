/*
 * Converts CoursesData to and from a JSON object with the keys clazzList and pager, passing each
 * value to a list adapter for ClazzItemData or an adapter for Pager. fromJson keeps a mask bit
 * only for clazzList, the one property with a default. pager has no default and must be present.
 * When clazzList was read the plain constructor runs; otherwise the cached reflective defaults
 * constructor supplies an empty list.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoursesDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CoursesData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("clazzList", "pager")

  private val clazzListAdapter: JsonAdapter<List<ClazzItemData>> =
      moshi.adapter<List<ClazzItemData>>(Types.newParameterizedType(List::class.java,
      ClazzItemData::class.java), emptySet(), "clazzList")

  private val pagerAdapter: JsonAdapter<Pager> = moshi.adapter<Pager>(Pager::class.java,
      emptySet(), "pager")

  @Volatile
  private var constructorRef: Constructor<CoursesData>? = null

  /**
   * 33 is the length of GeneratedJsonAdapter(CoursesData): 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("CoursesData").append(')')
  }

  override fun fromJson(reader: JsonReader): CoursesData {
    var clazzList: List<ClazzItemData>? = null
    var pager: Pager? = null
    // Only bit 0 is used, for clazzList; pager is tracked through its nullable variable instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          clazzList = clazzListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzList",
              "clazzList", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // No mask update here, because pager has no default; whether it is present is checked
        // after the loop.
        1 -> pager = pagerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pager", "pager",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means clazzList was read. In both branches a missing pager throws through
    // Util.missingProperty, after endObject has run.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return CoursesData(
          clazzList = clazzList!!,
          pager = pager ?: throw Util.missingProperty("pager", "pager", reader)
      )
    } else {
      // Example: an object holding only pager leaves the mask at -1, so this constructor gets bit
      // 0 set and uses the default empty list for clazzList.
      val localConstructor: Constructor<CoursesData> = constructorRef ?:
          CoursesData::class.java.getDeclaredConstructor(MutableList::class.java, Pager::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      return localConstructor.newInstance(
          clazzList,
          pager ?: throw Util.missingProperty("pager", "pager", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CoursesData?) {
    // Null values are refused here; callers who need nulls wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clazzList")
    clazzListAdapter.toJson(writer, value_.clazzList)
    writer.name("pager")
    pagerAdapter.toJson(writer, value_.pager)
    writer.endObject()
  }
}
