/*
 * Converts ExerciseCatalogData to and from a JSON object with Moshi, recursing through
 * childChapterList for nested chapters. fromJson matches each name against the options table and
 * hands the value to a per-type delegate adapter. It keeps a 22-bit mask of which constructor
 * parameters it has read. If every parameter was read, it calls the constructor directly;
 * otherwise it calls a reflective constructor that takes the mask, so each unread parameter gets
 * its declared default. toJson writes every property in a fixed order, and the reflective
 * constructor is looked up once and cached in a volatile field shared by all calls.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * All delegate adapters are resolved once, from the given Moshi, when this adapter is built, so
 * each read or write reuses them without further lookups.
 */
class ExerciseCatalogDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExerciseCatalogData>() {
  /**
   * selectName returns a name's position in this list, and that same position is the branch number
   * and mask bit in fromJson, so reordering names means renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of("chapterId", "chapterName", "subjectId", "synteachMaterialId", "parentId", "sort",
      "proceedMark", "actualAnswerRightRate", "targetQuestionCount", "actualAnswerCount",
      "knowledgePointsCount", "chapterDesc", "isDiffChapter", "answerQuestionRightCount",
      "userScore", "ashoreStudentScore", "maxScore", "showType", "completeRate",
      "targetRightRate", "jumpUrl", "childChapterList")

  /**
   * One String adapter serves all seven non-null String properties; the last argument only names a
   * property for Moshi's lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "chapterId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "subjectId")

  /**
   * Int::class.java and Boolean::class.java are the primitive classes, so the adapters come from
   * Moshi's built-in primitive adapters.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "proceedMark")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "chapterDesc")

  /**
   * javaObjectType asks for the boxed type, which gets an adapter that maps JSON null to Kotlin
   * null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isDiffChapter")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "userScore")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "showType")

  /**
   * The parameterized List<ExerciseCatalogData> type makes Moshi return a collection adapter whose
   * elements are read with the adapter Moshi holds for ExerciseCatalogData itself, so child
   * chapters nest to any depth.
   */
  private val listOfChildAdapter: JsonAdapter<List<ExerciseCatalogData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExerciseCatalogData::class.java),
      emptySet(), "childChapterList")

  /**
   * Volatile makes a constructor cached by one thread visible to others; two threads racing only
   * both look it up and store an equal Constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ExerciseCatalogData>? = null

  /**
   * The capacity of 41 is the exact length of "GeneratedJsonAdapter(ExerciseCatalogData)": 21 plus
   * 19 plus 1 characters.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExerciseCatalogData").append(')') }

  /**
   * Reads exactly one JSON object. If a name appears twice, the later value overwrites the earlier
   * one. An explicit null for a non-null property throws the JsonDataException built by
   * Util.unexpectedNull, which names the property and the reader path.
   */
  public override fun fromJson(reader: JsonReader): ExerciseCatalogData {
    // Each bit still set marks a parameter that was not read and takes its default value.
    var i: Int = -1
    var chapterId: String? = null
    var chapterName: String? = null
    // The 0 and false seeds exist because the reflective call passes these as primitive arguments,
    // and a null there would make newInstance throw; when the parameter's bit is still set, the
    // seed is ignored in favour of the default.
    var subjectId: Int? = 0
    var synteachMaterialId: String? = null
    var parentId: String? = null
    var sort: Int? = 0
    var proceedMark: Boolean? = false
    var actualAnswerRightRate: Int? = 0
    var targetQuestionCount: String? = null
    var actualAnswerCount: String? = null
    var knowledgePointsCount: Int? = 0
    var chapterDesc: String? = null
    var isDiffChapter: Boolean? = null
    var answerQuestionRightCount: String? = null
    var userScore: Float? = null
    var ashoreStudentScore: Float? = null
    var maxScore: Float? = null
    var showType: Int? = null
    var completeRate: Int? = null
    var targetRightRate: Int? = null
    var jumpUrl: String? = null
    var childChapterList: List<ExerciseCatalogData>? = null
    // beginObject throws if the next token is not an object, so a JSON array or scalar at this
    // position fails here.
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the name is not in options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested arrays or objects, so the
          // next hasNext sees the following name.
          reader.skipValue()
        }
        0 -> {
          chapterId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterId",
              "chapterId", reader)
          // Clears bit 0: -1 and -2 gives -2, whose low bit of zero marks chapterId as read.
          i = i and 1.inv()
        }
        1 -> {
          chapterName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterName",
              "chapterName", reader)
          i = i and (1 shl 1).inv()
        }
        2 -> {
          subjectId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId",
              "subjectId", reader)
          i = i and (1 shl 2).inv()
        }
        3 -> {
          synteachMaterialId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("synteachMaterialId", "synteachMaterialId", reader)
          i = i and (1 shl 3).inv()
        }
        4 -> {
          parentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId",
              "parentId", reader)
          i = i and (1 shl 4).inv()
        }
        5 -> {
          sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
          i = i and (1 shl 5).inv()
        }
        6 -> {
          proceedMark = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("proceedMark",
              "proceedMark", reader)
          i = i and (1 shl 6).inv()
        }
        7 -> {
          actualAnswerRightRate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actualAnswerRightRate", "actualAnswerRightRate", reader)
          i = i and (1 shl 7).inv()
        }
        8 -> {
          targetQuestionCount = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("targetQuestionCount", "targetQuestionCount", reader)
          i = i and (1 shl 8).inv()
        }
        9 -> {
          actualAnswerCount = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("actualAnswerCount", "actualAnswerCount", reader)
          i = i and (1 shl 9).inv()
        }
        10 -> {
          knowledgePointsCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("knowledgePointsCount", "knowledgePointsCount", reader)
          i = i and (1 shl 10).inv()
        }
        11 -> {
          // Nullable properties accept JSON null and still clear their bit, so an explicit null
          // replaces any declared default, while an absent key keeps it.
          chapterDesc = nullableStringAdapter.fromJson(reader)
          i = i and (1 shl 11).inv()
        }
        12 -> {
          isDiffChapter = nullableBooleanAdapter.fromJson(reader)
          i = i and (1 shl 12).inv()
        }
        13 -> {
          answerQuestionRightCount = nullableStringAdapter.fromJson(reader)
          i = i and (1 shl 13).inv()
        }
        14 -> {
          userScore = nullableFloatAdapter.fromJson(reader)
          i = i and (1 shl 14).inv()
        }
        15 -> {
          ashoreStudentScore = nullableFloatAdapter.fromJson(reader)
          i = i and (1 shl 15).inv()
        }
        16 -> {
          maxScore = nullableFloatAdapter.fromJson(reader)
          i = i and (1 shl 16).inv()
        }
        17 -> {
          showType = nullableIntAdapter.fromJson(reader)
          i = i and (1 shl 17).inv()
        }
        18 -> {
          completeRate = nullableIntAdapter.fromJson(reader)
          i = i and (1 shl 18).inv()
        }
        19 -> {
          targetRightRate = nullableIntAdapter.fromJson(reader)
          i = i and (1 shl 19).inv()
        }
        20 -> {
          jumpUrl = nullableStringAdapter.fromJson(reader)
          i = i and (1 shl 20).inv()
        }
        21 -> {
          // An empty JSON array gives an empty list and clears the bit; only an explicit null
          // throws.
          childChapterList = listOfChildAdapter.fromJson(reader) ?: throw Util.unexpectedNull("childChapterList", "childChapterList", reader)
          i = i and (1 shl 21).inv()
        }
      }
    }
    // The mask equals -4194304 (-1 shl 22) only when bits 0 to 21 are all cleared. In that case
    // the !! unwraps cannot fail, because every non-null branch either assigned a value or threw.
    // If only chapterId is missing, the mask is -4194303 and the reflective branch runs instead.
    reader.endObject()
    // All 22 parameter bits cleared: every value was read.
    if (i == -4194304) {
      // Non-null value `chapterId` was initialized with `fromJson`.
      // Non-null value `chapterName` was initialized with `fromJson`.
      // Non-null value `subjectId` was initialized with `fromJson`.
      // Non-null value `synteachMaterialId` was initialized with `fromJson`.
      // Non-null value `parentId` was initialized with `fromJson`.
      // Non-null value `sort` was initialized with `fromJson`.
      // Non-null value `proceedMark` was initialized with `fromJson`.
      // Non-null value `actualAnswerRightRate` was initialized with `fromJson`.
      // Non-null value `targetQuestionCount` was initialized with `fromJson`.
      // Non-null value `actualAnswerCount` was initialized with `fromJson`.
      // Non-null value `knowledgePointsCount` was initialized with `fromJson`.
      // Non-null value `childChapterList` was initialized with `fromJson`.
      return ExerciseCatalogData(
          chapterId = chapterId!!,
          chapterName = chapterName!!,
          subjectId = subjectId!!,
          synteachMaterialId = synteachMaterialId!!,
          parentId = parentId!!,
          sort = sort!!,
          proceedMark = proceedMark!!,
          actualAnswerRightRate = actualAnswerRightRate!!,
          targetQuestionCount = targetQuestionCount!!,
          actualAnswerCount = actualAnswerCount!!,
          knowledgePointsCount = knowledgePointsCount!!,
          chapterDesc = chapterDesc,
          isDiffChapter = isDiffChapter,
          answerQuestionRightCount = answerQuestionRightCount,
          userScore = userScore,
          ashoreStudentScore = ashoreStudentScore,
          maxScore = maxScore,
          showType = showType,
          completeRate = completeRate,
          targetRightRate = targetRightRate,
          jumpUrl = jumpUrl,
          childChapterList = childChapterList!!
      )
    } else {
      // The lookup signature is the 22 parameter types, then an Int mask and
      // DEFAULT_CONSTRUCTOR_MARKER, which is the shape of Kotlin's synthetic defaults constructor.
      // Each primitive or boxed type must match the declared parameter type, or
      // getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ExerciseCatalogData> = this.constructorRef ?:
          ExerciseCatalogData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaObjectType,
          String::class.java, Float::class.javaObjectType, Float::class.javaObjectType,
          Float::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // Caches the constructor so later calls with missing keys skip the reflective
              // lookup.
              this.constructorRef = it }
      // The mask i picks a default for every parameter whose bit is still set, and the trailing
      // null fills the marker slot.
      return localConstructor.newInstance(
          chapterId,
          chapterName,
          subjectId,
          synteachMaterialId,
          parentId,
          sort,
          proceedMark,
          actualAnswerRightRate,
          targetQuestionCount,
          actualAnswerCount,
          knowledgePointsCount,
          chapterDesc,
          isDiffChapter,
          answerQuestionRightCount,
          userScore,
          ashoreStudentScore,
          maxScore,
          showType,
          completeRate,
          targetRightRate,
          jumpUrl,
          childChapterList,
          i,
          null
      )
    }
  }

  /**
   * Writes all 22 names in the same order as the options list, so output read back by fromJson
   * clears every bit and takes the direct constructor path.
   */
  public override fun toJson(writer: JsonWriter,
      value_: ExerciseCatalogData?) {
    // A null top-level value throws; callers that need null support use nullSafe() on this
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chapterId")
    stringAdapter.toJson(writer, value_.chapterId)
    writer.name("chapterName")
    stringAdapter.toJson(writer, value_.chapterName)
    writer.name("subjectId")
    intAdapter.toJson(writer, value_.subjectId)
    writer.name("synteachMaterialId")
    stringAdapter.toJson(writer, value_.synteachMaterialId)
    writer.name("parentId")
    stringAdapter.toJson(writer, value_.parentId)
    writer.name("sort")
    intAdapter.toJson(writer, value_.sort)
    writer.name("proceedMark")
    booleanAdapter.toJson(writer, value_.proceedMark)
    writer.name("actualAnswerRightRate")
    intAdapter.toJson(writer, value_.actualAnswerRightRate)
    writer.name("targetQuestionCount")
    stringAdapter.toJson(writer, value_.targetQuestionCount)
    writer.name("actualAnswerCount")
    stringAdapter.toJson(writer, value_.actualAnswerCount)
    writer.name("knowledgePointsCount")
    intAdapter.toJson(writer, value_.knowledgePointsCount)
    writer.name("chapterDesc")
    // The nullable adapters write JSON null for absent values; whether the name and null appear in
    // the output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.chapterDesc)
    writer.name("isDiffChapter")
    nullableBooleanAdapter.toJson(writer, value_.isDiffChapter)
    writer.name("answerQuestionRightCount")
    nullableStringAdapter.toJson(writer, value_.answerQuestionRightCount)
    writer.name("userScore")
    nullableFloatAdapter.toJson(writer, value_.userScore)
    writer.name("ashoreStudentScore")
    nullableFloatAdapter.toJson(writer, value_.ashoreStudentScore)
    writer.name("maxScore")
    nullableFloatAdapter.toJson(writer, value_.maxScore)
    writer.name("showType")
    nullableIntAdapter.toJson(writer, value_.showType)
    writer.name("completeRate")
    nullableIntAdapter.toJson(writer, value_.completeRate)
    writer.name("targetRightRate")
    nullableIntAdapter.toJson(writer, value_.targetRightRate)
    writer.name("jumpUrl")
    nullableStringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("childChapterList")
    // Each child is written through the same element adapter, so nested chapters come out as
    // nested objects.
    listOfChildAdapter.toJson(writer, value_.childChapterList)
    writer.endObject()
  }
}
