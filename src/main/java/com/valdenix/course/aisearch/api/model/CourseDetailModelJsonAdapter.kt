/*
 * Reads and writes CourseDetailModel as a JSON object through Moshi. fromJson matches each key to
 * an index in options and decodes its value with the shared adapter for that type. It also clears
 * one bit per property in mask. If all ten keys were read, it calls the normal constructor;
 * otherwise it calls the synthetic defaults constructor reflectively, so absent keys take the
 * Kotlin defaults. toJson always writes all ten keys in one fixed order. constructorRef keeps the
 * reflective lookup between calls.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<CourseDetailModel>() {
  /**
   * The order of these names must match the when branches in fromJson, because selectName returns
   * this index; for example, "courseType" gives 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clazzId", "courseId",
      "courseType", "courseTag", "coverUrl", "title", "priceFen", "subscribeTitle", "aiSummarize",
      "commentList")

  /**
   * All seven String properties share this one adapter, for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clazzId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "courseType")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "priceFen")

  /**
   * Built from a parameterized List type so that each element is decoded as a
   * StudentCommentItemModel.
   */
  private val listOfStudentCommentItemModelAdapter:
      JsonAdapter<List<StudentCommentItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StudentCommentItemModel::class.java),
      emptySet(), "commentList")

  /**
   * Volatile so a constructor found on one thread is visible to the others; if two threads race,
   * both look it up and the later write replaces the cached reference.
   */
  @Volatile
  private var constructorRef: Constructor<CourseDetailModel>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "CourseDetailModel" + ")"

  override fun fromJson(reader: JsonReader): CourseDetailModel {
    var clazzId: String? = null
    var courseId: String? = null
    // courseType and priceFen start at 0, not null. If their keys are absent, these placeholders
    // are passed, but their mask bits stay set, so the constructor uses its own defaults instead.
    var courseType: Int? = 0
    var courseTag: String? = null
    var coverUrl: String? = null
    var title: String? = null
    var priceFen: Long? = 0L
    var subscribeTitle: String? = null
    var aiSummarize: String? = null
    var commentList: List<StudentCommentItemModel>? = null
    // Every bit starts set, and bit i is cleared when property i is read. For example, reading
    // only clazzId and title clears bits 0 and 5, which gives 0xffffffde.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys not in options are dropped together with their values, so extra fields do not
          // fail the parse.
          reader.skipValue()
        }
        0 -> {
          // A key that is present with a JSON null value throws, rather than falling back to the
          // default.
          clazzId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzId", "clazzId",
              reader)
          // 0xfffffffe is the complement of 1, so this clears bit 0 for clazzId.
          mask = mask and (0xfffffffe).toInt()
        }
        1 -> {
          courseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseId",
              "courseId", reader)
          mask = mask and (0xfffffffd).toInt()
        }
        2 -> {
          courseType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseType",
              "courseType", reader)
          mask = mask and (0xfffffffb).toInt()
        }
        3 -> {
          courseTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseTag",
              "courseTag", reader)
          mask = mask and (0xfffffff7).toInt()
        }
        4 -> {
          coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrl",
              "coverUrl", reader)
          mask = mask and (0xffffffef).toInt()
        }
        5 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and (0xffffffdf).toInt()
        }
        6 -> {
          priceFen = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priceFen",
              "priceFen", reader)
          mask = mask and (0xffffffbf).toInt()
        }
        7 -> {
          subscribeTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribeTitle",
              "subscribeTitle", reader)
          mask = mask and (0xffffff7f).toInt()
        }
        8 -> {
          aiSummarize = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiSummarize",
              "aiSummarize", reader)
          mask = mask and (0xfffffeff).toInt()
        }
        9 -> {
          commentList = listOfStudentCommentItemModelAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("commentList", "commentList", reader)
          // Bit 9 (0x200) is the highest bit; once all ten are cleared, the low ten bits are zero.
          mask = mask and (0xfffffdff).toInt()
        }
      }
    }
    reader.endObject()
    // This matches only when every property was read; a repeated key clears the same bit again and
    // does not change the result.
    return if (mask == 0xfffffc00.toInt()) {
      // All properties were present in the JSON.
      CourseDetailModel(
        clazzId = clazzId as String,
        courseId = courseId as String,
        courseType = courseType as Int,
        courseTag = courseTag as String,
        coverUrl = coverUrl as String,
        title = title as String,
        priceFen = priceFen as Long,
        subscribeTitle = subscribeTitle as String,
        aiSummarize = aiSummarize as String,
        commentList = commentList as List<StudentCommentItemModel>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes mask arguments).
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          CourseDetailModel::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, String::class.java,
              String::class.java, String::class.java, Long::class.javaPrimitiveType,
              String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      // The mask is passed, then null for the marker parameter. A set bit makes the synthetic
      // constructor use the declared default, so a missing courseType becomes -1, not the 0
      // placeholder.
      localConstructor.newInstance(
          clazzId,
          courseId,
          courseType,
          courseTag,
          coverUrl,
          title,
          priceFen,
          subscribeTitle,
          aiSummarize,
          commentList,
          mask,
          null
      )
    }
  }

  /**
   * Every property is written, defaulted ones included, so the output always has all ten keys.
   */
  override fun toJson(writer: JsonWriter, value_: CourseDetailModel?) {
    if (value_ == null) {
      // A null top-level value is rejected here instead of being written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clazzId")
    stringAdapter.toJson(writer, value_.clazzId)
    writer.name("courseId")
    stringAdapter.toJson(writer, value_.courseId)
    writer.name("courseType")
    intAdapter.toJson(writer, value_.courseType)
    writer.name("courseTag")
    stringAdapter.toJson(writer, value_.courseTag)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("priceFen")
    longAdapter.toJson(writer, value_.priceFen)
    writer.name("subscribeTitle")
    stringAdapter.toJson(writer, value_.subscribeTitle)
    writer.name("aiSummarize")
    stringAdapter.toJson(writer, value_.aiSummarize)
    writer.name("commentList")
    // The keys come out in the order of these calls, which matches options.
    listOfStudentCommentItemModelAdapter.toJson(writer, value_.commentList)
    writer.endObject()
  }
}
