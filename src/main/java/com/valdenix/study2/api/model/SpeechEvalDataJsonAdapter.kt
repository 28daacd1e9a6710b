/*
 * Reads and writes SpeechEvalData as a JSON object through Moshi, handing each nested type to an
 * adapter fetched from Moshi once, at construction. fromJson records in mask0 which of the seven
 * keys appeared. If all of them did, it calls the primary constructor; otherwise it calls a cached
 * reflective defaults constructor that substitutes declared defaults for the missing ones. The
 * constructor cache is the only field written after construction.
 */
package com.valdenix.study2.api.model

import com.valdenix.cmstemplate.api.model.Grade
import com.valdenix.cmstemplate.api.model.SubjectInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpeechEvalDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SpeechEvalData>() {
  /**
   * Option indexes follow this order and must match the when branches in fromJson; the last two
   * names differ from the property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookId", "chapterId", "chapterName",
      "gradeList", "subjectInfo", "speechQuestionInfoList", "bookSpeechEvaluationScoreConfig")

  /**
   * One string adapter serves all three string fields; the name passed only labels lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bookId")

  private val gradeListAdapter: JsonAdapter<List<Grade>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Grade::class.java), emptySet(), "gradeList")

  private val subjectInfoAdapter: JsonAdapter<SubjectInfo> = moshi.adapter(SubjectInfo::class.java,
      emptySet(), "subjectInfo")

  private val questionInfoListAdapter: JsonAdapter<List<SpeechQuestionInfoData>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      SpeechQuestionInfoData::class.java), emptySet(), "questionInfoList")

  private val scoreConfigAdapter: JsonAdapter<ScoreConfigData> = moshi.adapter(ScoreConfigData::class.java,
      emptySet(), "scoreConfig")

  @Volatile
  private var cachedConstructor: Constructor<SpeechEvalData>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SpeechEvalData").append(')') }

  override fun fromJson(reader: JsonReader): SpeechEvalData {
    reader.beginObject()
    // Bit i stands for the option at index i; a set bit means that key was not read, so the
    // defaults constructor uses that property's default.
    var mask0 = -1
    var bookId: String? = null
    var chapterId: String? = null
    var chapterName: String? = null
    var gradeList: List<Grade>? = null
    var subjectInfo: SubjectInfo? = null
    var questionInfoList: List<SpeechQuestionInfoData>? = null
    var scoreConfig: ScoreConfigData? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bookId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId", "bookId",
              reader)
          // A repeated key overwrites the earlier value and clears the same bit again; a JSON null
          // throws rather than taking the default.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          chapterId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId",
              "chapterId", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          chapterName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterName",
              "chapterName", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          gradeList = gradeListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradeList",
              "gradeList", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          subjectInfo = subjectInfoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subjectInfo", "subjectInfo", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          questionInfoList = questionInfoListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("questionInfoList", "speechQuestionInfoList", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          scoreConfig = scoreConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("scoreConfig", "bookSpeechEvaluationScoreConfig", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The key was consumed just above; its value, however deeply nested, must also be
          // skipped before the next hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared, so every key was read. Example: JSON with
    // only bookId and chapterName leaves 0xfffffffa, which takes the else branch, where chapterId
    // becomes empty and the other four get their defaults.
    return if (mask0 == 0xffffff80.toInt()) {
      SpeechEvalData(
        bookId = bookId!!,
        chapterId = chapterId!!,
        chapterName = chapterName!!,
        gradeList = gradeList!!,
        subjectInfo = subjectInfo!!,
        questionInfoList = questionInfoList!!,
        scoreConfig = scoreConfig!!
      )
    } else {
      // Parameter types must match the synthetic constructor Kotlin generates for default
      // arguments: the seven properties, then the mask, then the marker.
      val localConstructor: Constructor<SpeechEvalData> = this.cachedConstructor
          ?: SpeechEvalData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, List::class.java, SubjectInfo::class.java,
              List::class.java, ScoreConfigData::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.cachedConstructor = it
            }
      // Missing properties are passed as null; their set mask bits make the constructor replace
      // them with defaults, and the trailing null fills the marker slot.
      localConstructor.newInstance(
          bookId,
          chapterId,
          chapterName,
          gradeList,
          subjectInfo,
          questionInfoList,
          scoreConfig,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property under its JSON name, so reading and then writing yields all seven keys
   * even when some were absent from the input.
   */
  override fun toJson(writer: JsonWriter, value_: SpeechEvalData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookId")
    stringAdapter.toJson(writer, value_.bookId)
    writer.name("chapterId")
    stringAdapter.toJson(writer, value_.chapterId)
    writer.name("chapterName")
    stringAdapter.toJson(writer, value_.chapterName)
    writer.name("gradeList")
    gradeListAdapter.toJson(writer, value_.gradeList)
    writer.name("subjectInfo")
    subjectInfoAdapter.toJson(writer, value_.subjectInfo)
    writer.name("speechQuestionInfoList")
    questionInfoListAdapter.toJson(writer, value_.questionInfoList)
    writer.name("bookSpeechEvaluationScoreConfig")
    scoreConfigAdapter.toJson(writer, value_.scoreConfig)
    writer.endObject()
  }
}
