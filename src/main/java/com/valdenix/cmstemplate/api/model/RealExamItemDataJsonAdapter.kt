/*
 * Converts RealExamItemData to and from a JSON object with six string keys and a
 * testPaperTagVoList array. fromJson reads the keys in any order and clears one mask bit per field
 * read. If every field arrived, it calls the plain constructor with casts. Otherwise it passes the
 * mask to Kotlin's defaults constructor, looked up by reflection once and kept in a volatile
 * field, so the missing fields take their declared defaults. toJson writes all seven keys in
 * declaration order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class RealExamItemDataJsonAdapter(moshi: Moshi) : JsonAdapter<RealExamItemData>() {
  /**
   * JSON names in parameter order; selectName returns their index 0 to 6, and the last name fills
   * the property tagList.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("examNumber", "icon",
      "answerPageUrl", "examName", "firstJiaoYanCategoryId", "jiaoYanCategoryId",
      "testPaperTagVoList")

  /**
   * One String adapter serves all six string fields for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "examNumber")

  private val tagListAdapter: JsonAdapter<List<RealExamItemTagData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RealExamItemTagData::class.java),
      emptySet(), "tagList")

  @Volatile
  private var cachedConstructor: Constructor<RealExamItemData>? = null

  override fun fromJson(reader: JsonReader): RealExamItemData {
    // Each of the seven fields owns a bit, from bit 0 for examNumber to bit 6 for tagList; reading
    // a field clears its bit, and a bit still set tells the defaults constructor to use the
    // declared default: "" for the strings or emptyList() for tagList.
    var mask0 = -1
    var examNumber: String? = null
    var icon: String? = null
    var answerPageUrl: String? = null
    var examName: String? = null
    var firstJiaoYanCategoryId: String? = null
    var jiaoYanCategoryId: String? = null
    var tagList: List<RealExamItemTagData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Key order within the object does not matter, and a key that appears twice keeps its last
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any field throws via Util.unexpectedNull, naming both the property and
          // the JSON key, instead of falling back to the default.
          examNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examNumber",
              "examNumber", reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          answerPageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "answerPageUrl", "answerPageUrl", reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          examName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examName",
              "examName", reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        4 -> {
          firstJiaoYanCategoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "firstJiaoYanCategoryId", "firstJiaoYanCategoryId", reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
        5 -> {
          jiaoYanCategoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "jiaoYanCategoryId", "jiaoYanCategoryId", reader)
          mask0 = mask0 and 0xFFFFFFDF.toInt()
        }
        6 -> {
          tagList = tagListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagList",
              "testPaperTagVoList", reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFF80 has the low seven bits cleared, so all fields were read and each cast below sees
    // a value. For example, an object with only examNumber and icon leaves mask0 at 0xFFFFFFFC, so
    // the else branch runs and the other five fields get defaults.
    return if (mask0 == 0xFFFFFF80.toInt()) {
      RealExamItemData(
          examNumber = examNumber as String,
          icon = icon as String,
          answerPageUrl = answerPageUrl as String,
          examName = examName as String,
          firstJiaoYanCategoryId = firstJiaoYanCategoryId as String,
          jiaoYanCategoryId = jiaoYanCategoryId as String,
          tagList = tagList as List<RealExamItemTagData>
      )
    } else {
      // Looked up by reflection with seven value types, the Int mask and the marker type, then
      // kept in cachedConstructor for later calls.
      val localConstructor: Constructor<RealExamItemData> = this.cachedConstructor
          ?: RealExamItemData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, java.util.List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      // Absent fields are passed as null, and their set mask bits make the constructor replace
      // them with defaults.
      localConstructor.newInstance(examNumber, icon, answerPageUrl, examName,
          firstJiaoYanCategoryId, jiaoYanCategoryId, tagList, mask0, null)
    }
  }

  /**
   * Writes every property, including default values, so the output always contains all seven keys.
   */
  override fun toJson(writer: JsonWriter, value_: RealExamItemData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("examNumber")
    stringAdapter.toJson(writer, value_.examNumber)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("answerPageUrl")
    stringAdapter.toJson(writer, value_.answerPageUrl)
    writer.name("examName")
    stringAdapter.toJson(writer, value_.examName)
    writer.name("firstJiaoYanCategoryId")
    stringAdapter.toJson(writer, value_.firstJiaoYanCategoryId)
    writer.name("jiaoYanCategoryId")
    stringAdapter.toJson(writer, value_.jiaoYanCategoryId)
    writer.name("testPaperTagVoList")
    tagListAdapter.toJson(writer, value_.tagList)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RealExamItemData").append(')') }
}
