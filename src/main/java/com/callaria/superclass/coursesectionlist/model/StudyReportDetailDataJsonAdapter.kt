/*
 * Converts StudyReportDetailData to and from a JSON object with keys "targetTitle", "targetUrl"
 * and "learnDataList". One String adapter serves both text keys, and a List<LearnData> adapter
 * handles the list. Parsing follows the same mask scheme as the StudyReportData adapter: seen keys
 * clear bits, and the result decides between the direct constructor and the cached
 * default-argument one.
 */
package com.callaria.superclass.coursesectionlist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * Generated JSON Adapter for [StudyReportDetailData]
 */
class StudyReportDetailDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StudyReportDetailData>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("targetTitle", "targetUrl", "learnDataList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "targetTitle")

  /**
   * The adapter is built from the parameterized List<LearnData> type so that each element is read
   * through Moshi's adapter for LearnData.
   */
  private val listOfLearnDataAdapter: JsonAdapter<List<LearnData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LearnData::class.java), emptySet(),
      "learnDataList")

  @Volatile
  private var constructorRef: Constructor<StudyReportDetailData>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("StudyReportDetailData").append(')') }

  override fun fromJson(reader: JsonReader): StudyReportDetailData {
    var targetTitle: String? = null
    var targetUrl: String? = null
    var learnDataList: List<LearnData>? = null
    // Bits 0, 1 and 2 stand for targetTitle, targetUrl and learnDataList, and each bit is cleared
    // when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys not in options are dropped along with their whole value, including nested objects
          // or arrays.
          reader.skipValue()
        }
        0 -> {
          targetTitle = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("targetTitle", "targetTitle", reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          targetUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("targetUrl", "targetUrl", reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          // An explicit null list throws, whereas an absent key later yields the declared empty
          // list.
          learnDataList = listOfLearnDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("learnDataList", "learnDataList", reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
      }
    }
    reader.endObject()
    // For example, JSON with only "targetUrl" clears bit 1, giving 0xFFFFFFFD, so targetTitle and
    // learnDataList fall back to an empty string and an empty list.
    if (mask0 == 0xFFFFFFF8.toInt()) {
      return StudyReportDetailData(
        targetTitle = targetTitle!!,
        targetUrl = targetUrl!!,
        learnDataList = learnDataList!!
      )
    }
    // The list parameter is the raw List class, since generic types are erased in constructor
    // signatures.
    @Suppress("RedundantNullableReturnType")
    val localConstructorRef: Constructor<StudyReportDetailData> =
        constructorRef ?: StudyReportDetailData::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructorRef.newInstance(
        targetTitle,
        targetUrl,
        learnDataList,
        mask0,
        null
    )
  }

  /**
   * A null value throws, and every property is written under its JSON key, even when it is empty.
   */
  override fun toJson(writer: JsonWriter, value_: StudyReportDetailData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("targetTitle")
    stringAdapter.toJson(writer, value_.targetTitle)
    writer.name("targetUrl")
    stringAdapter.toJson(writer, value_.targetUrl)
    writer.name("learnDataList")
    listOfLearnDataAdapter.toJson(writer, value_.learnDataList)
    writer.endObject()
  }
}
