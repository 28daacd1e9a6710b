/*
 * Converts CourseCommentData to and from a JSON object with Moshi. When reading, each key is
 * matched against a fixed options table, decoded with a delegate adapter for its type, and one bit
 * of a mask is cleared; unknown keys are skipped. If every key was seen, the data class
 * constructor is called directly. Otherwise a default-argument constructor, found by reflection,
 * receives the mask so that missing fields keep their declared defaults. Writing emits all nine
 * keys.
 */
package com.callaria.superclass.common.comment.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseCommentDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CourseCommentData>() {
  /**
   * The order of the keys fixes the indices that selectName returns, and the when branches in
   * fromJson rely on those indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleName", "title",
      "subTitle", "subTitleIcon", "commentScoreEmojiVOList", "CommentTextBoxVO", "moduleId",
      "commentId", "coins")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleName")

  private val listOfCommentScoreEmojiVOAdapter: JsonAdapter<List<CommentScoreEmojiVO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CommentScoreEmojiVO::class.java),
      emptySet(), "commentScoreEmojiVOList")

  private val commentTextBoxVOAdapter: JsonAdapter<CommentTextBoxVO> =
      moshi.adapter(CommentTextBoxVO::class.java, emptySet(), "commentTextBoxVO")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "coins")

  /**
   * Cached on the first object that is missing a key; concurrent first calls may each look it up,
   * and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<CourseCommentData>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CourseCommentData").append(')') }

  override fun fromJson(reader: JsonReader): CourseCommentData {
    var moduleName: String? = null
    var title: String? = null
    var subTitle: String? = null
    var subTitleIcon: String? = null
    var commentScoreEmojiVOList: List<CommentScoreEmojiVO>? = null
    var commentTextBoxVO: CommentTextBoxVO? = null
    var moduleId: String? = null
    var commentId: String? = null
    // coins is a primitive, so only bit 8 of mask0 shows whether it was read.
    var coins: Int = 0
    // All bits start set; reading the key at options index i clears bit i, so any bit still set
    // marks an absent field.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          moduleName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moduleName", "moduleName", reader)
          // 0xfffffffe is all ones except bit 0; the later branches clear bits 1 to 8 in the same
          // way. A key that is present with a null value throws rather than falling back to the
          // default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle",
              "subTitle", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          subTitleIcon = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subTitleIcon", "subTitleIcon", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          commentScoreEmojiVOList = listOfCommentScoreEmojiVOAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("commentScoreEmojiVOList", "commentScoreEmojiVOList", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          commentTextBoxVO = commentTextBoxVOAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("commentTextBoxVO", "CommentTextBoxVO", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          moduleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleId",
              "moduleId", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          commentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentId",
              "commentId", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          coins = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coins",
              "coins", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Names not in options yield -1; both the name and its whole value are skipped so the
          // reader stays on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 has bits 0 to 8 cleared, meaning all nine keys appeared, so the non-null
    // assertions below cannot fail.
    return if (mask0 == 0xfffffe00.toInt()) {
      CourseCommentData(
          moduleName = moduleName!!,
          title = title!!,
          subTitle = subTitle!!,
          subTitleIcon = subTitleIcon!!,
          commentScoreEmojiVOList = commentScoreEmojiVOList!!,
          commentTextBoxVO = commentTextBoxVO!!,
          moduleId = moduleId!!,
          commentId = commentId!!,
          coins = coins
      )
    } else {
      // For example, a body containing only "title" and "coins" leaves mask0 = 0xfffffefd; its set
      // bits tell the constructor to use "" or emptyList() for the seven absent fields.
      val localConstructor: Constructor<CourseCommentData> = this.constructorRef ?:
          CourseCommentData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, List::class.java,
              CommentTextBoxVO::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The two trailing arguments, mask0 and null, fill the two extra parameter types given to
      // getDeclaredConstructor; fields that were not read are passed as null and replaced by their
      // defaults.
      localConstructor.newInstance(
          moduleName,
          title,
          subTitle,
          subTitleIcon,
          commentScoreEmojiVOList,
          commentTextBoxVO,
          moduleId,
          commentId,
          coins,
          mask0,
          null
      )
    }
  }

  /**
   * Writes the keys that fromJson reads, in a fixed order, so the output can be read back; a null
   * value throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: CourseCommentData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleName")
    stringAdapter.toJson(writer, value_.moduleName)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subTitle")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("subTitleIcon")
    stringAdapter.toJson(writer, value_.subTitleIcon)
    writer.name("commentScoreEmojiVOList")
    listOfCommentScoreEmojiVOAdapter.toJson(writer, value_.commentScoreEmojiVOList)
    writer.name("CommentTextBoxVO")
    commentTextBoxVOAdapter.toJson(writer, value_.commentTextBoxVO)
    writer.name("moduleId")
    stringAdapter.toJson(writer, value_.moduleId)
    writer.name("commentId")
    stringAdapter.toJson(writer, value_.commentId)
    writer.name("coins")
    intAdapter.toJson(writer, value_.coins)
    writer.endObject()
  }
}
