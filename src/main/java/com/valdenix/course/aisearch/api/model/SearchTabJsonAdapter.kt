/*
 * Converts SearchTab to and from a JSON object with six keys, delegating each value to an adapter
 * obtained from Moshi. fromJson treats moduleCode and title as required and the other four as
 * optional, and it tracks the optional keys that arrived in a bit mask. If all four arrived it
 * calls the constructor directly; otherwise it calls the cached reflective defaults constructor.
 * toJson writes all six keys.
 */
package com.valdenix.course.aisearch.api.model

import android.annotation.SuppressLint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
@SuppressLint("WrongConstant")
@SuppressWarnings("all")
class SearchTabJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchTab>() {
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "title", "type",
      "bottomTip", "courseList", "teacherList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "moduleCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "type")

  /**
   * Built with Types.newParameterizedType so the adapter knows the list's element type.
   */
  private val listOfHotCourseItemModelAdapter: JsonAdapter<List<HotCourseItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HotCourseItemModel::class.java),
      emptySet(), "courseList")

  private val listOfHotTeacherItemModelAdapter: JsonAdapter<List<HotTeacherItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HotTeacherItemModel::class.java),
      emptySet(), "teacherList")

  @Volatile
  private var constructorRef: Constructor<SearchTab>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SearchTab").append(')')
    }

  override fun fromJson(reader: JsonReader): SearchTab {
    reader.beginObject()
    var moduleCode: String? = null
    var title: String? = null
    // If the type key is absent, this 0 is passed but never used, because bit 2 stays set and the
    // defaults constructor substitutes the default of -1.
    var type: Int = 0
    var bottomTip: String? = null
    var courseList: List<HotCourseItemModel>? = null
    var teacherList: List<HotTeacherItemModel>? = null
    // Only the four defaulted parameters (indices 2 to 5) clear bits. moduleCode and title leave
    // bits 0 and 1 set, which is why the all-present value is 0xffffffc3.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // No mask update here, because the required fields are checked for null after the loop.
          moduleCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
              "moduleCode", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          bottomTip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomTip",
              "bottomTip", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          courseList = listOfHotCourseItemModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("courseList", "courseList", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          teacherList = listOfHotTeacherItemModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teacherList", "teacherList", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        else -> {

        }
      }
    }
    reader.endObject()
    // For example, if only moduleCode, title and type arrive, the mask is 0xfffffffb and fails
    // this test. The reflective branch then runs, and bottomTip, courseList and teacherList get
    // their defaults of an empty string and empty lists.
    if (mask == 0xffffffc3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      if (moduleCode == null) {
        throw Util.missingProperty("moduleCode", "moduleCode", reader)
      } else if (title == null) {
        throw Util.missingProperty("title", "title", reader)
      }
      return SearchTab(
          moduleCode = moduleCode,
          title = title,
          type = type,
          bottomTip = bottomTip as String,
          courseList = courseList as List<HotCourseItemModel>,
          teacherList = teacherList as List<HotTeacherItemModel>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<SearchTab> = this.constructorRef ?:
          SearchTab::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments are evaluated left to right, so a missing moduleCode is reported before a
      // missing title. The nulls passed for absent optional fields are ignored because their mask
      // bits are set.
      return localConstructor.newInstance(
          moduleCode ?: throw Util.missingProperty("moduleCode", "moduleCode", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          type,
          bottomTip,
          courseList,
          teacherList,
          mask,
          null // DefaultConstructorMarker
      )
    }
  }

  /**
   * A null value throws instead of being written as JSON null, so nullable values need a nullSafe
   * wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: SearchTab?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value_.moduleCode)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("bottomTip")
    stringAdapter.toJson(writer, value_.bottomTip)
    writer.name("courseList")
    listOfHotCourseItemModelAdapter.toJson(writer, value_.courseList)
    writer.name("teacherList")
    listOfHotTeacherItemModelAdapter.toJson(writer, value_.teacherList)
    writer.endObject()
  }
}
