/*
 * Converts SpeechQuestionInfoData to and from JSON with Moshi, mapping fifteen JSON keys onto the
 * class's properties, including the key "lang" onto evaluationLanguage. fromJson walks the object
 * key by key, hands each value to one of the per-type adapters built once from the Moshi instance,
 * and records in a bitmask which properties it has seen. When every key appeared, fromJson calls
 * the primary constructor. Otherwise it calls Kotlin's defaults-aware constructor, found by
 * reflection and cached, so that absent properties take their declared defaults. toJson writes
 * every property back under the same keys, so its output reads back through fromJson.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpeechQuestionInfoDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SpeechQuestionInfoData>() {
  /**
   * The order of these names fixes the indices that selectName returns in fromJson, so index 2
   * means "lang" and index 14 means "targetUser"; reordering the names means reordering the when
   * branches to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("questionId", "subjectId",
      "lang", "title", "sentence", "originalAudioUrl", "userAudioUrl", "lastScore", "lastStarNum",
      "hasEvaluated", "wordScoreList", "pronunciationAdviceList", "audioType", "questionType",
      "targetUser")

  /**
   * Shared by all six String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "questionId")

  /**
   * Shared by all six Int properties and requested as the primitive int type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "evaluationLanguage")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasEvaluated")

  /**
   * Reads and writes wordScoreList as a JSON array, with each element handled by the adapter Moshi
   * resolves for WordScoreData.
   */
  private val nullableMutableListOfWordScoreDataAdapter:
      JsonAdapter<List<WordScoreData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
  WordScoreData::class.java), emptySet(), "wordScoreList")

  private val nullableMutableListOfPronunciationAdviceDataAdapter:
      JsonAdapter<List<PronunciationAdviceData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
  PronunciationAdviceData::class.java), emptySet(), "pronunciationAdviceList")

  /**
   * Volatile, so a constructor stored by one thread is seen by the others; two threads may both do
   * the lookup on first use, and the later store wins.
   */
  @Volatile
  private var constructorRef: Constructor<SpeechQuestionInfoData>? = null

  /**
   * A capacity of 44 is the exact length of "GeneratedJsonAdapter(SpeechQuestionInfoData)".
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SpeechQuestionInfoData").append(')') }

  /**
   * Placeholders (null, 0, false) only reach the constructor for keys that never appear. mask0
   * starts with all 32 bits set, and reading a key clears its bit, from bit 0 for questionId
   * through bit 14 for targetUser. Keys may arrive in any order, and a repeated key overwrites the
   * earlier value.
   */
  override fun fromJson(reader: JsonReader): SpeechQuestionInfoData {
    var questionId: String? = null
    var subjectId: String? = null
    var evaluationLanguage: Int = 0
    var title: String? = null
    var sentence: String? = null
    var originalAudioUrl: String? = null
    var userAudioUrl: String? = null
    var lastScore: Int = 0
    var lastStarNum: Int = 0
    var hasEvaluated: Boolean = false
    var wordScoreList: List<WordScoreData>? = null
    var pronunciationAdviceList: List<PronunciationAdviceData>? = null
    var audioType: Int = 0
    var questionType: Int = 0
    var targetUser: Int = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A null read is rejected here, with an error that names both the property and its JSON
          // key, so no property can be set to null from JSON.
          questionId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("questionId", "questionId", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          subjectId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("subjectId", "subjectId", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // The JSON key is "lang" but the value goes to evaluationLanguage, which is why the
          // error names both.
          evaluationLanguage = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("evaluationLanguage", "lang", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          title = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          sentence = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sentence", "sentence", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          originalAudioUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("originalAudioUrl", "originalAudioUrl", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          userAudioUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userAudioUrl", "userAudioUrl", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          lastScore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastScore",
              "lastScore", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          lastStarNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastStarNum",
              "lastStarNum", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          hasEvaluated = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hasEvaluated", "hasEvaluated", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          wordScoreList = nullableMutableListOfWordScoreDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("wordScoreList", "wordScoreList", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          pronunciationAdviceList =
              nullableMutableListOfPronunciationAdviceDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("pronunciationAdviceList", "pronunciationAdviceList",
              reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          audioType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audioType",
              "audioType", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          questionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionType",
              "questionType", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          targetUser = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetUser",
              "targetUser", reader)
          mask0 = mask0 and 0x4000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, which leaves the reader at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff8000 is -1 with bits 0 to 14 cleared, meaning all fifteen keys were read; each of
    // those reads passed its null check, so the !! casts below cannot throw.
    if (mask0 == 0xffff8000.toInt()) {
      return SpeechQuestionInfoData(
        questionId = questionId!!,
        subjectId = subjectId!!,
        evaluationLanguage = evaluationLanguage,
        title = title!!,
        sentence = sentence!!,
        originalAudioUrl = originalAudioUrl!!,
        userAudioUrl = userAudioUrl!!,
        lastScore = lastScore,
        lastStarNum = lastStarNum,
        hasEvaluated = hasEvaluated,
        wordScoreList = wordScoreList!!,
        pronunciationAdviceList = pronunciationAdviceList!!,
        audioType = audioType,
        questionType = questionType,
        targetUser = targetUser
      )
    } else {
      // At least one key was missing. For example, JSON without "title" leaves bit 3 set, so mask0
      // ends as 0xffff8008. That mask goes to Kotlin's synthetic constructor, which takes the
      // fifteen values plus an Int mask and a DefaultConstructorMarker, and uses the declared
      // default for each parameter whose bit is set, in place of the placeholder passed for it.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          SpeechQuestionInfoData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, kotlin.Int::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java,
          kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
          kotlin.Boolean::class.javaPrimitiveType, List::class.java, List::class.java,
          kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
          kotlin.Int::class.javaPrimitiveType, kotlin.Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          questionId,
          subjectId,
          evaluationLanguage,
          title,
          sentence,
          originalAudioUrl,
          userAudioUrl,
          lastScore,
          lastStarNum,
          hasEvaluated,
          wordScoreList,
          pronunciationAdviceList,
          audioType,
          questionType,
          targetUser,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all fifteen keys in the same order as options and uses "lang" for evaluationLanguage.
   * When that output is read back, every bit of mask0 is cleared and fromJson takes the
   * primary-constructor path.
   */
  override fun toJson(writer: JsonWriter, value_: SpeechQuestionInfoData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("questionId")
    stringAdapter.toJson(writer, value_.questionId)
    writer.name("subjectId")
    stringAdapter.toJson(writer, value_.subjectId)
    writer.name("lang")
    intAdapter.toJson(writer, value_.evaluationLanguage)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("sentence")
    stringAdapter.toJson(writer, value_.sentence)
    writer.name("originalAudioUrl")
    stringAdapter.toJson(writer, value_.originalAudioUrl)
    writer.name("userAudioUrl")
    stringAdapter.toJson(writer, value_.userAudioUrl)
    writer.name("lastScore")
    intAdapter.toJson(writer, value_.lastScore)
    writer.name("lastStarNum")
    intAdapter.toJson(writer, value_.lastStarNum)
    writer.name("hasEvaluated")
    booleanAdapter.toJson(writer, value_.hasEvaluated)
    writer.name("wordScoreList")
    nullableMutableListOfWordScoreDataAdapter.toJson(writer, value_.wordScoreList)
    writer.name("pronunciationAdviceList")
    nullableMutableListOfPronunciationAdviceDataAdapter.toJson(writer, value_.pronunciationAdviceList)
    writer.name("audioType")
    intAdapter.toJson(writer, value_.audioType)
    writer.name("questionType")
    intAdapter.toJson(writer, value_.questionType)
    writer.name("targetUser")
    intAdapter.toJson(writer, value_.targetUser)
    writer.endObject()
  }
}
