/*
 * Converts RecommendCourseData to and from JSON with Moshi, using one String adapter shared by the
 * three text fields plus Boolean and detail adapters. fromJson reads the five names in any order,
 * skips unknown ones and clears one mask bit per field found. When all five are present it calls
 * the constructor directly. Otherwise it calls the cached default-arguments constructor with the
 * mask so absent fields get their declared defaults. toJson always writes all five fields in
 * declaration order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendCourseDataJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendCourseData>() {
  /**
   * The order of these names fixes the selectName indexes 0 to 4 and the mask bits 0 to 4 used
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "moduleName",
      "skipUrl", "isClick", "moduleDetail")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isClick")

  private val recommendCourseDetailDataAdapter: JsonAdapter<RecommendCourseDetailData> =
      moshi.adapter(RecommendCourseDetailData::class.java, emptySet(), "moduleDetail")

  @Volatile
  private var constructorRef: Constructor<RecommendCourseData>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RecommendCourseData").append(')')
      }

  override fun fromJson(reader: JsonReader): RecommendCourseData {
    var moduleCode: String? = null
    var moduleName: String? = null
    var skipUrl: String? = null
    // Starts as false, but if isClick is absent its bit stays set and the constructor supplies the
    // default anyway.
    var isClick: Boolean? = false
    var moduleDetail: RecommendCourseDetailData? = null
    // Bit n stays set until field n is read; JSON with only moduleCode and isClick gives -1 and ~1
    // and ~8 = 0xfffffff6, leaving bits 1, 2 and 4 for defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any field throws through unexpectedNull with the field name and reader
          // path, rather than using the default.
          moduleCode = stringAdapter.fromJson(reader)?:
              throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          moduleName = stringAdapter.fromJson(reader)?:
              throw Util.unexpectedNull("moduleName", "moduleName", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          skipUrl = stringAdapter.fromJson(reader)?:
              throw Util.unexpectedNull("skipUrl", "skipUrl", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          isClick = booleanAdapter.fromJson(reader)?:
              throw Util.unexpectedNull("isClick", "isClick", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          moduleDetail = recommendCourseDetailDataAdapter.fromJson(reader)?:
              throw Util.unexpectedNull("moduleDetail", "moduleDetail", reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has the low five bits cleared, meaning every field was read, so each cast is to a
    // non-null value.
    return if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RecommendCourseData(
          moduleCode = moduleCode as String,
          moduleName = moduleName as String,
          skipUrl = skipUrl as String,
          isClick = isClick as Boolean,
          moduleDetail = moduleDetail as RecommendCourseDetailData
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RecommendCourseData> = this.constructorRef ?:
          RecommendCourseData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, Boolean::class.javaPrimitiveType,
              RecommendCourseDetailData::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Parameters whose mask bit is set are replaced by their defaults, so the null or
      // placeholder values passed for them have no effect.
      localConstructor.newInstance(
          moduleCode,
          moduleName,
          skipUrl,
          isClick,
          moduleDetail,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every field on each call, including ones equal to their defaults, so output always
   * carries all five names.
   */
  override fun toJson(writer: JsonWriter, value_: RecommendCourseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value_.moduleCode)
    writer.name("moduleName")
    stringAdapter.toJson(writer, value_.moduleName)
    writer.name("skipUrl")
    stringAdapter.toJson(writer, value_.skipUrl)
    writer.name("isClick")
    booleanAdapter.toJson(writer, value_.isClick)
    writer.name("moduleDetail")
    recommendCourseDetailDataAdapter.toJson(writer, value_.moduleDetail)
    writer.endObject()
  }
}
