/*
 * Converts ChapterCatalogData objects to and from JSON objects with Moshi. Reading matches each
 * key against a fixed name table, fills local variables and records in a bit mask which keys
 * appeared. If every key was present, the constructor is called directly. Otherwise the Kotlin
 * default-arguments constructor is found by reflection once, cached, and given the mask. Writing
 * emits every property in one fixed order, and nested child chapters go through a list adapter
 * whose elements are again ChapterCatalogData.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterCatalogDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChapterCatalogData>() {
  /**
   * The position of each name here is the index selectName returns, which picks the when branch
   * and the bit of mask0 cleared for that field, so reordering this list means changing both. JSON
   * "level" feeds currentExerciseLevel and "finishedMark" feeds isFinished.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("parentChapterId", "answerCount",
      "questionCount", "chapterId", "chapterName", "childChapterCatalogList", "level",
      "correctQuestionCount", "promotionQuestionCount", "promotionTips", "proceedMarkDesc",
      "subjectId", "url", "finishedMark", "finishedMarkDesc")

  /**
   * One adapter per value type is shared by every field of that type; the name argument only
   * labels lookup errors.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "parentChapterId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "answerCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chapterName")

  /**
   * Child chapters are read and written through this adapter, so nested catalogs recurse to any
   * depth the JSON has.
   */
  private val listAdapter: JsonAdapter<List<ChapterCatalogData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ChapterCatalogData::class.java), emptySet(), "childChapterCatalogList")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isFinished")

  /**
   * Caches the reflective default-arguments constructor after its first lookup; volatile makes a
   * stored reference visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ChapterCatalogData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ChapterCatalogData").append(')')
  }

  /**
   * A key given with a JSON null throws from Util.unexpectedNull, naming both the property and the
   * JSON key. Absent keys fall back to defaults, while explicit nulls fail.
   */
  override fun fromJson(reader: JsonReader): ChapterCatalogData {
    var parentChapterId: Long = 0L
    var answerCount: Int = 0
    var questionCount: Int = 0
    var chapterId: Long = 0L
    var chapterName: String? = null
    var childChapterCatalogList: List<ChapterCatalogData>? = null
    var currentExerciseLevel: Int = 0
    var correctQuestionCount: Int = 0
    var promotionQuestionCount: Int = 0
    var promotionTips: String? = null
    var proceedMarkDesc: String? = null
    var subjectId: Int = 0
    var url: String? = null
    var finished: Boolean = false
    var finishedMarkDesc: String? = null
    // All 32 bits start set, and reading the field at option index i clears bit i, so a set bit
    // among the low 15 marks a key that never appeared. A repeated key overwrites the earlier
    // value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          parentChapterId = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("parentChapterId", "parentChapterId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          answerCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerCount",
              "answerCount", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          questionCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionCount",
              "questionCount", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          chapterId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId",
              "chapterId", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          chapterName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterName",
              "chapterName", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          childChapterCatalogList = listAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("childChapterCatalogList", "childChapterCatalogList", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          currentExerciseLevel = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("currentExerciseLevel", "level", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          correctQuestionCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("correctQuestionCount", "correctQuestionCount", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          promotionQuestionCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("promotionQuestionCount", "promotionQuestionCount", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          promotionTips = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("promotionTips", "promotionTips", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          proceedMarkDesc = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("proceedMarkDesc", "proceedMarkDesc", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          subjectId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId",
              "subjectId", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          finished = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFinished",
              "finishedMark", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          finishedMarkDesc = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("finishedMarkDesc", "finishedMarkDesc", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside the options table are dropped together with their value, whatever its
          // shape, so extra keys do not fail the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff8000 is -1 with the low 15 bits cleared, meaning all 15 keys were read. For example, a
    // body with only chapterId (bit 3) and chapterName (bit 4) leaves mask0 at 0xffffffe7, so the
    // else branch runs.
    if (mask0 == 0xffff8000.toInt()) {
      // The casts here cannot fail, because reaching this branch means every nullable local was
      // assigned a non-null value.
      return ChapterCatalogData(
          parentChapterId = parentChapterId,
          answerCount = answerCount,
          questionCount = questionCount,
          chapterId = chapterId,
          chapterName = chapterName as String,
          childChapterCatalogList = childChapterCatalogList as List<ChapterCatalogData>,
          currentExerciseLevel = currentExerciseLevel,
          correctQuestionCount = correctQuestionCount,
          promotionQuestionCount = promotionQuestionCount,
          promotionTips = promotionTips as String,
          proceedMarkDesc = proceedMarkDesc as String,
          subjectId = subjectId,
          url = url as String,
          isFinished = finished,
          finishedMarkDesc = finishedMarkDesc as String
      )
    } else {
      // The parameter types mirror the fifteen properties in order, followed by the Int mask and
      // the marker type. The constructor treats each set mask bit as "use the declared default",
      // so the placeholder zeros and nulls for missing keys are replaced.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChapterCatalogData> = this.constructorRef ?:
          ChapterCatalogData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With mask0 0xffffffe7 from the example above, the read chapterId and chapterName are kept
      // and the other thirteen parameters take defaults. The trailing null fills the marker slot.
      return localConstructor.newInstance(parentChapterId, answerCount, questionCount, chapterId,
          chapterName, childChapterCatalogList, currentExerciseLevel, correctQuestionCount,
          promotionQuestionCount, promotionTips, proceedMarkDesc, subjectId, url, finished,
          finishedMarkDesc, mask0, null)
    }
  }

  /**
   * Every property is written unconditionally, under the same JSON names that fromJson reads.
   */
  override fun toJson(writer: JsonWriter, value_: ChapterCatalogData?) {
    // Writing null needs the nullSafe wrapper named in the message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parentChapterId")
    longAdapter.toJson(writer, value_.parentChapterId)
    writer.name("answerCount")
    intAdapter.toJson(writer, value_.answerCount)
    writer.name("questionCount")
    intAdapter.toJson(writer, value_.questionCount)
    writer.name("chapterId")
    longAdapter.toJson(writer, value_.chapterId)
    writer.name("chapterName")
    stringAdapter.toJson(writer, value_.chapterName)
    writer.name("childChapterCatalogList")
    listAdapter.toJson(writer, value_.childChapterCatalogList)
    writer.name("level")
    intAdapter.toJson(writer, value_.currentExerciseLevel)
    writer.name("correctQuestionCount")
    intAdapter.toJson(writer, value_.correctQuestionCount)
    writer.name("promotionQuestionCount")
    intAdapter.toJson(writer, value_.promotionQuestionCount)
    writer.name("promotionTips")
    stringAdapter.toJson(writer, value_.promotionTips)
    writer.name("proceedMarkDesc")
    stringAdapter.toJson(writer, value_.proceedMarkDesc)
    writer.name("subjectId")
    intAdapter.toJson(writer, value_.subjectId)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("finishedMark")
    booleanAdapter.toJson(writer, value_.isFinished)
    writer.name("finishedMarkDesc")
    stringAdapter.toJson(writer, value_.finishedMarkDesc)
    writer.endObject()
  }
}
