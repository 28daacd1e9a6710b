/*
 * Converts HotCourseCardModel to and from a JSON object whose only recognised key is
 * "hotCourseList", handing the list itself to a Moshi list adapter. While reading, a bit mask
 * records whether that key appeared, which selects a direct constructor call or a reflective one
 * that applies the model's default.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HotCourseCardModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HotCourseCardModel>() {
  /**
   * selectName returns 0 for "hotCourseList" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hotCourseList")

  private val listOfHotCourseItemModelAdapter:
      JsonAdapter<List<HotCourseItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      HotCourseItemModel::class.java), emptySet(), "hotCourseList")

  @Volatile
  private var constructorRef: Constructor<HotCourseCardModel>? = null

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("HotCourseCardModel").append(')') }

  override fun fromJson(reader: JsonReader): HotCourseCardModel {
    var hotCourseList: List<HotCourseItemModel>? = null
    // All bits start set; a set bit means that parameter is still missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // hotCourseList
          hotCourseList = listOfHotCourseItemModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hotCourseList", "hotCourseList", reader)
          // A repeated key overwrites the earlier list; a JSON null throws instead.
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so the key was read and the !! below holds.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      HotCourseCardModel(
        hotCourseList = hotCourseList!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<HotCourseCardModel> =
          this.constructorRef ?: HotCourseCardModel::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Cached so later calls skip the reflective lookup.
          this.constructorRef = it }
      // With mask -1 and a null list, the constructor uses the declared default; the trailing null
      // fills the marker parameter.
      localConstructor.newInstance(
          hotCourseList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HotCourseCardModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hotCourseList")
    listOfHotCourseItemModelAdapter.toJson(writer, value_.hotCourseList)
    writer.endObject()
  }
}
