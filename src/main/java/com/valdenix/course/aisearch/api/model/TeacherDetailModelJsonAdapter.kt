/*
 * Converts between JSON objects and TeacherDetailModel for Moshi, reading fourteen named
 * properties and writing all of them back. fromJson matches each name against the options table
 * and decodes its value with a delegate adapter for that type. It rejects JSON nulls and clears
 * one mask bit for each property it reads. When every bit is cleared it calls the primary
 * constructor. Otherwise it calls the defaults-filling constructor through reflection, caching
 * that lookup in a volatile field shared across calls, while toJson writes the same fourteen names
 * in the same order.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All delegate adapters are looked up from the given Moshi once, at construction, and every
 * fromJson and toJson call reuses them.
 */
public class TeacherDetailModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<TeacherDetailModel>() {
  /**
   * Order matters: selectName returns a position in this list, and fromJson's branches and mask
   * bits 0 through 13 follow that position, so inserting a name shifts every later branch and bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("teacherNumber",
      "teacherEmailPrefix", "avatarUrl", "name", "followNumber", "followNumDisplay", "exMsg",
      "followBtnDisplay", "followed", "aiMDContent", "jumpUrl", "commentList", "teacherTagList",
      "teacherCourseList")

  /**
   * One String adapter serves all nine string properties; the trailing name only labels the lookup
   * in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "teacherNumber")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "followNumber")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "followed")

  /**
   * The parameterized List type makes Moshi build a list adapter that decodes each element with
   * the element model's own adapter.
   */
  private val listOfStudentCommentItemModelAdapter: JsonAdapter<List<StudentCommentItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StudentCommentItemModel::class.java), emptySet(), "commentList")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "teacherTagList")

  private val listOfTeacherCourseItemModelAdapter: JsonAdapter<List<TeacherCourseItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TeacherCourseItemModel::class.java), emptySet(), "teacherCourseList")

  /**
   * Holds the reflective defaults constructor after its first lookup; volatile so a value stored
   * by one thread is seen by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TeacherDetailModel>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TeacherDetailModel").append(')') }

  public override fun fromJson(reader: JsonReader): TeacherDetailModel {
    var teacherNumber: String? = null
    var teacherEmailPrefix: String? = null
    var avatarUrl: String? = null
    var name: String? = null
    // The primitive-typed slots start at 0L and false, not null, because the reflective call below
    // unboxes them into long and boolean parameters; when their mask bit stays set the model's
    // defaults replace these placeholders.
    var followNumber: Long? = 0L
    var followNumDisplay: String? = null
    var exMsg: String? = null
    var followBtnDisplay: String? = null
    var followed: Boolean? = false
    var aiMDContent: String? = null
    var jumpUrl: String? = null
    var commentList: List<StudentCommentItemModel>? = null
    var teacherTagList: List<String>? = null
    var teacherCourseList: List<TeacherCourseItemModel>? = null
    // Starts with every bit set; each property read clears its own bit, so a set bit among the low
    // fourteen marks a property absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
        0 -> {
          teacherNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherNumber",
              "teacherNumber", reader)
          // The bit is cleared only after a non-null value was decoded, because a JSON null throws
          // first. A repeated name overwrites the earlier value and clears the same bit again.
          mask0 = mask0 and (0x00000001.inv())
        }
        1 -> {
          teacherEmailPrefix = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teacherEmailPrefix", "teacherEmailPrefix", reader)
          mask0 = mask0 and (0x00000002.inv())
        }
        2 -> {
          avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl",
              "avatarUrl", reader)
          mask0 = mask0 and (0x00000004.inv())
        }
        3 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and (0x00000008.inv())
        }
        4 -> {
          followNumber = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followNumber",
              "followNumber", reader)
          mask0 = mask0 and (0x00000010.inv())
        }
        5 -> {
          followNumDisplay = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("followNumDisplay", "followNumDisplay", reader)
          mask0 = mask0 and (0x00000020.inv())
        }
        6 -> {
          exMsg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exMsg", "exMsg",
              reader)
          mask0 = mask0 and (0x00000040.inv())
        }
        7 -> {
          followBtnDisplay = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("followBtnDisplay", "followBtnDisplay", reader)
          mask0 = mask0 and (0x00000080.inv())
        }
        8 -> {
          followed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("followed",
              "followed", reader)
          mask0 = mask0 and (0x00000100.inv())
        }
        9 -> {
          aiMDContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiMDContent",
              "aiMDContent", reader)
          mask0 = mask0 and (0x00000200.inv())
        }
        10 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl",
              reader)
          mask0 = mask0 and (0x00000400.inv())
        }
        11 -> {
          commentList = listOfStudentCommentItemModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("commentList", "commentList", reader)
          mask0 = mask0 and (0x00000800.inv())
        }
        12 -> {
          teacherTagList = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teacherTagList", "teacherTagList", reader)
          mask0 = mask0 and (0x00001000.inv())
        }
        13 -> {
          teacherCourseList = listOfTeacherCourseItemModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teacherCourseList", "teacherCourseList", reader)
          mask0 = mask0 and (0x00002000.inv())
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Example: with all fourteen properties present, bits 0 to 13 are cleared, giving 0xffffc000,
    // and each cleared bit guarantees a non-null value, so the casts below hold. If only name is
    // absent, bit 3 stays set, the mask is 0xffffc008 and the reflective path runs.
    if (mask0 == 0xffffc000.toInt()) {
      // All parameters are present, so the primary constructor can be called directly.
      return TeacherDetailModel(
          teacherNumber = teacherNumber as String,
          teacherEmailPrefix = teacherEmailPrefix as String,
          avatarUrl = avatarUrl as String,
          name = name as String,
          followNumber = followNumber as Long,
          followNumDisplay = followNumDisplay as String,
          exMsg = exMsg as String,
          followBtnDisplay = followBtnDisplay as String,
          followed = followed as Boolean,
          aiMDContent = aiMDContent as String,
          jumpUrl = jumpUrl as String,
          commentList = commentList as kotlin.collections.List<com.valdenix.course.aisearch.api.model.StudentCommentItemModel>,
          teacherTagList = teacherTagList as kotlin.collections.List<kotlin.String>,
          teacherCourseList = teacherCourseList as kotlin.collections.List<com.valdenix.course.aisearch.api.model.TeacherCourseItemModel>
      )
    }

    // At least one parameter is missing; use the synthetic constructor that fills in
    // defaults for the bits still set in the mask.
    val localConstructor: Constructor<TeacherDetailModel> = this.constructorRef ?:
        TeacherDetailModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java,
            String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
            String::class.java, String::class.java, List::class.java, List::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The looked-up parameter list mirrors the model's fourteen properties in order, plus
            // the Int mask and the marker; a property type or order change not copied here makes
            // getDeclaredConstructor throw NoSuchMethodException.
            this.constructorRef = it
        }
    // Arguments follow the lookup's order. The mask tells the constructor which slots take
    // defaults, and the trailing null fills the marker parameter; slots whose bit is set still
    // hold null or the placeholders, which are ignored.
    return localConstructor.newInstance(
        teacherNumber,
        teacherEmailPrefix,
        avatarUrl,
        name,
        followNumber,
        followNumDisplay,
        exMsg,
        followBtnDisplay,
        followed,
        aiMDContent,
        jumpUrl,
        commentList,
        teacherTagList,
        teacherCourseList,
        mask0,
        null
    )
  }

  /**
   * Each property is written unconditionally, so the output always carries all fourteen names in
   * options order, including properties that were defaulted when read.
   */
  public override fun toJson(writer: JsonWriter, value_: TeacherDetailModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("teacherNumber")
    stringAdapter.toJson(writer, value_.teacherNumber)
    writer.name("teacherEmailPrefix")
    stringAdapter.toJson(writer, value_.teacherEmailPrefix)
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("followNumber")
    longAdapter.toJson(writer, value_.followNumber)
    writer.name("followNumDisplay")
    stringAdapter.toJson(writer, value_.followNumDisplay)
    writer.name("exMsg")
    stringAdapter.toJson(writer, value_.exMsg)
    writer.name("followBtnDisplay")
    stringAdapter.toJson(writer, value_.followBtnDisplay)
    writer.name("followed")
    booleanAdapter.toJson(writer, value_.followed)
    writer.name("aiMDContent")
    stringAdapter.toJson(writer, value_.aiMDContent)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("commentList")
    listOfStudentCommentItemModelAdapter.toJson(writer, value_.commentList)
    writer.name("teacherTagList")
    listOfStringAdapter.toJson(writer, value_.teacherTagList)
    writer.name("teacherCourseList")
    listOfTeacherCourseItemModelAdapter.toJson(writer, value_.teacherCourseList)
    writer.endObject()
  }
}
