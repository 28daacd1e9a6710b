/*
 * Reads and writes Chapter as a JSON object with chapterId, chapterName and clazzLessonList.
 * fromJson records which keys arrived in a three-bit mask and calls the plain constructor only
 * when all three did. Otherwise it invokes the cached Kotlin defaults constructor with that mask.
 * toJson always writes all three keys.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterJsonAdapter(moshi: Moshi) : JsonAdapter<Chapter>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chapterId", "chapterName",
      "clazzLessonList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "chapterId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chapterName")

  private val listOfClazzLessonAdapter: JsonAdapter<List<ClazzLesson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ClazzLesson::class.java),
      emptySet(), "clazzLessonList")

  @Volatile
  private var constructorRef: Constructor<Chapter>? = null

  /**
   * The capacity of 29 is the length of "GeneratedJsonAdapter(Chapter)": 21 + 7 + 1.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Chapter").append(')') }

  override fun fromJson(reader: JsonReader): Chapter {
    var chapterId: Int = 0
    var chapterName: String? = null
    var clazzLessonList: List<ClazzLesson>? = null
    // Bits 0, 1 and 2 track chapterId, chapterName and clazzLessonList in options order. A bit
    // left set selects that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            chapterId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId",
                "chapterId", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // An explicit null throws here; only an absent key leads to the default.
            chapterName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterName",
                "chapterName", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            clazzLessonList = listOfClazzLessonAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "clazzLessonList", "clazzLessonList", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next name, even
          // when the unknown value is nested.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has only the three low bits clear, so it matches only when every key appeared at
    // least once.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Chapter(
        chapterId = chapterId,
        chapterName = chapterName as String,
        clazzLessonList = clazzLessonList as List<ClazzLesson>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Chapter> = this.constructorRef ?:
          Chapter::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: {"chapterId":3} leaves the mask at 0xfffffffe, with bits 1 and 2 still set. The
      // null placeholders are then ignored, and chapterName and clazzLessonList take their
      // defaults.
      return localConstructor.newInstance(
          chapterId,
          chapterName,
          clazzLessonList,
          mask0,
          /* DefaultConstructorMarker */null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Chapter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same order as options, with no check for values that came from
    // defaults.
    writer.name("chapterId")
    intAdapter.toJson(writer, value_.chapterId)
    writer.name("chapterName")
    stringAdapter.toJson(writer, value_.chapterName)
    writer.name("clazzLessonList")
    listOfClazzLessonAdapter.toJson(writer, value_.clazzLessonList)
    writer.endObject()
  }
}
