/*
 * Converts CalculateAnalysisData to and from JSON with Moshi, mapping the key
 * questionDetailJumpUrl to analysisUrl and location to positionList. Reading walks the object once
 * and hands each value to a per-type adapter created from the Moshi instance at construction. It
 * records which keys appeared in an int bitmask. If all seven keys were present, the plain
 * constructor is called; otherwise a defaults-aware constructor is looked up once, cached in
 * constructorRef and reused.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST", "PublicApiImplicitType")
public class CalculateAnalysisDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<CalculateAnalysisData>() {
  /**
   * selectName returns a position in this list, so the order here must match the when branches in
   * fromJson; reordering the names would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("questionDetailJumpUrl",
      "correctionId", "location", "answer", "subjectId", "gradeIdList", "bookIdList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "analysisUrl")

  private val positionListAdapter: JsonAdapter<List<CorrectPosition>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CorrectPosition::class.java),
      emptySet(), "positionList")

  private val answerAdapter: JsonAdapter<AnswerResultType> =
      moshi.adapter(AnswerResultType::class.java, emptySet(), "answer")

  private val subjectIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "subjectId")

  /**
   * Also reused for bookIdList in both directions, because both properties are List<String>.
   */
  private val gradeIdListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "gradeIdList")

  /**
   * Filled lazily with the defaults-aware constructor; Volatile lets other threads see the cached
   * value, and a race only makes the lookup run more than once.
   */
  @Volatile
  private var constructorRef: Constructor<CalculateAnalysisData>? = null

  override fun toString(): String = StringBuilder(43).append("GeneratedJsonAdapter(").append("CalculateAnalysisData").append(')').toString()

  /**
   * A key given an explicit JSON null throws instead of falling back to its default, while a key
   * that is absent leaves its local unset and gets the default.
   */
  override fun fromJson(reader: JsonReader): CalculateAnalysisData {
    var analysisUrl: String? = null
    var correctionId: String? = null
    var positionList: List<CorrectPosition>? = null
    var answer: AnswerResultType? = null
    var subjectId: Long? = 0L
    var gradeIdList: List<String>? = null
    var bookIdList: List<String>? = null
    // Starts with every bit set; field index i clears bit i when its key is read, so a bit still
    // set at the end marks a property that should take its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          analysisUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analysisUrl",
              "questionDetailJumpUrl", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          correctionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("correctionId",
              "correctionId", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          positionList = positionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("positionList",
              "location", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          answer = answerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer", "answer",
              reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          subjectId = subjectIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId",
              "subjectId", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          gradeIdList = gradeIdListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradeIdList",
              "gradeIdList", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          bookIdList = gradeIdListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookIdList",
              "bookIdList", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips both the name and its whole value, including any nested content, so keys the
          // model does not know are tolerated.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all seven keys were read, bits 0 to 6 are cleared, and -1 with its low seven bits
    // zeroed is 0xffffff80, so none of the non-null assertions below can fail.
    if (mask == 0xffffff80.toInt()) {
      return CalculateAnalysisData(
        analysisUrl = analysisUrl!!,
        correctionId = correctionId!!,
        positionList = positionList!!,
        answer = answer!!,
        subjectId = subjectId!!,
        gradeIdList = gradeIdList!!,
        bookIdList = bookIdList!!
      )
    } else {
      val localConstructorRef = constructorRef
      val constructor: Constructor<CalculateAnalysisData> = if (localConstructorRef == null) {
        // Kotlin's synthetic constructor takes the seven properties, then an int whose set bits
        // mark the parameters to replace with defaults, then a DefaultConstructorMarker.
        val newConstructor = CalculateAnalysisData::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, List::class.java, AnswerResultType::class.java, Long::class.javaPrimitiveType, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .apply {
          constructorRef = this 
        }
        newConstructor
      } else {
        localConstructorRef 
      }
      // Example: if only correctionId and answer appeared, bits 1 and 3 are cleared and bits 0, 2,
      // 4, 5 and 6 stay set, so those five properties take their declared defaults; the trailing
      // null fills the marker slot.
      return constructor.newInstance(analysisUrl, correctionId, positionList, answer, subjectId,
          gradeIdList, bookIdList, mask, null)
    }
  }

  /**
   * Writes every property, default values included, so the output always carries all seven keys; a
   * null value is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: CalculateAnalysisData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("questionDetailJumpUrl")
    stringAdapter.toJson(writer, value_.analysisUrl)
    writer.name("correctionId")
    stringAdapter.toJson(writer, value_.correctionId)
    writer.name("location")
    positionListAdapter.toJson(writer, value_.positionList)
    writer.name("answer")
    answerAdapter.toJson(writer, value_.answer)
    writer.name("subjectId")
    subjectIdAdapter.toJson(writer, value_.subjectId)
    writer.name("gradeIdList")
    gradeIdListAdapter.toJson(writer, value_.gradeIdList)
    writer.name("bookIdList")
    gradeIdListAdapter.toJson(writer, value_.bookIdList)
    writer.endObject()
  }
}
