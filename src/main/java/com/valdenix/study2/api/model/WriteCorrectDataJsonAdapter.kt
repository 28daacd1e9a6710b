/*
 * Converts WriteCorrectData to and from a JSON object with nine named fields, using Moshi adapters
 * built once per field type. fromJson reads names in any order and clears one bit of mask0 for
 * each field it reads. It then builds the object with the plain constructor when all nine arrived.
 * Otherwise it uses a reflective default-filling constructor, cached in constructorRef. toJson
 * writes every field back under the same JSON names.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WriteCorrectDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WriteCorrectData>() {
  /**
   * The index of each name here is what selectName returns and also the bit cleared in mask0, so
   * reordering or adding names means changing the when branches and shifts too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bookIdList", "searchId",
      "gradeIdList", "questionDetailJumpUrl", "questionId", "rotateAngle", "sentenceReviewList",
      "subjectId", "writingCorrectionTimesInfo")

  /**
   * Shared by bookIdList and gradeIdList, just as stringAdapter serves all three string fields.
   */
  private val stringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "bookIdList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchId")

  /**
   * The element type is the boxed Integer because a List type argument cannot be the primitive
   * int.
   */
  private val intListAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "rotateAngle")

  private val sentenceReviewPageListAdapter: JsonAdapter<List<SentenceReviewPage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SentenceReviewPage::class.java),
      emptySet(), "sentenceReviewPageList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "subjectId")

  private val writingCorrectionTimesInfoAdapter: JsonAdapter<WritingCorrectionTimesInfo> =
      moshi.adapter(WritingCorrectionTimesInfo::class.java, emptySet(),
      "writingCorrectionTimesInfo")

  @Volatile
  private var constructorRef: Constructor<WriteCorrectData>? = null

  /**
   * 38 is the exact length: 21 for the prefix, 16 for the class name, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WriteCorrectData").append(')') }

  override fun fromJson(reader: JsonReader): WriteCorrectData {
    // Starts at 0 rather than null because it goes to a primitive int parameter of the reflective
    // constructor; when absent, its set bit makes the constructor ignore this 0.
    var subjectId: Int? = 0
    var bookIdList: List<String>? = null
    var searchId: String? = null
    var gradeIdList: List<String>? = null
    var questionDetailJumpUrl: String? = null
    var questionId: String? = null
    var rotateAngle: List<Int>? = null
    var sentenceReviewPageList: List<SentenceReviewPage>? = null
    var writingCorrectionTimesInfo: WritingCorrectionTimesInfo? = null
    // Each property read clears its bit; set bits tell the constructor to use defaults.
    var mask0 = -1
    reader.beginObject()
    // A repeated name overwrites the earlier value, and its bit is already clear. An explicit JSON
    // null for any field throws rather than falling back to the default.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bookIdList = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookIdList", "bookIdList", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          searchId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchId", "searchId", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          gradeIdList = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradeIdList", "gradeIdList", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          questionDetailJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionDetailJumpUrl", "questionDetailJumpUrl", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          questionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionId", "questionId", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          rotateAngle = intListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rotateAngle", "rotateAngle", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          // The JSON key sentenceReviewList fills the property sentenceReviewPageList, and the
          // error names both.
          sentenceReviewPageList = sentenceReviewPageListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sentenceReviewPageList", "sentenceReviewList", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          subjectId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId",
              "subjectId", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          writingCorrectionTimesInfo = writingCorrectionTimesInfoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("writingCorrectionTimesInfo", "writingCorrectionTimesInfo", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -512 is ~511, so bits 0 through 8 are all clear: every field was read, and the casts below
    // cannot meet a null.
    if (mask0 == -512) {
      return WriteCorrectData(
          bookIdList = bookIdList as List<String>,
          searchId = searchId as String,
          gradeIdList = gradeIdList as List<String>,
          questionDetailJumpUrl = questionDetailJumpUrl as String,
          questionId = questionId as String,
          rotateAngle = rotateAngle as List<Int>,
          sentenceReviewPageList = sentenceReviewPageList as List<SentenceReviewPage>,
          subjectId = subjectId as Int,
          writingCorrectionTimesInfo = writingCorrectionTimesInfo as WritingCorrectionTimesInfo
      )
    }
    // Bit n stands for the nth constructor parameter, so this parameter list, the shifts above and
    // the argument order below must stay aligned. Example: missing only subjectId leaves bit 7
    // set, giving mask0 = -512 | 128 = -384, and the class default replaces the passed 0.
    val localConstructor: Constructor<WriteCorrectData> = this.constructorRef
        ?: WriteCorrectData::class.java.getDeclaredConstructor(List::class.java,
            String::class.java, List::class.java, String::class.java, String::class.java,
            List::class.java, List::class.java, Int::class.javaPrimitiveType,
            WritingCorrectionTimesInfo::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        bookIdList,
        searchId,
        gradeIdList,
        questionDetailJumpUrl,
        questionId,
        rotateAngle,
        sentenceReviewPageList,
        subjectId,
        writingCorrectionTimesInfo,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WriteCorrectData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bookIdList")
    stringListAdapter.toJson(writer, value_.bookIdList)
    writer.name("searchId")
    stringAdapter.toJson(writer, value_.searchId)
    writer.name("gradeIdList")
    stringListAdapter.toJson(writer, value_.gradeIdList)
    writer.name("questionDetailJumpUrl")
    stringAdapter.toJson(writer, value_.questionDetailJumpUrl)
    writer.name("questionId")
    stringAdapter.toJson(writer, value_.questionId)
    writer.name("rotateAngle")
    intListAdapter.toJson(writer, value_.rotateAngle)
    // Written as sentenceReviewList so the output reads back into sentenceReviewPageList.
    writer.name("sentenceReviewList")
    sentenceReviewPageListAdapter.toJson(writer, value_.sentenceReviewPageList)
    writer.name("subjectId")
    intAdapter.toJson(writer, value_.subjectId)
    writer.name("writingCorrectionTimesInfo")
    writingCorrectionTimesInfoAdapter.toJson(writer, value_.writingCorrectionTimesInfo)
    writer.endObject()
  }
}
