/*
 * Converts Reply to and from a JSON object with the keys "commentDetail", "isLiked" and
 * "specialEffectsInfo", handing each value to the Moshi adapter for its type. fromJson skips
 * unknown keys, throws on an explicit JSON null and clears one mask bit for each key it reads.
 * With all three keys present it calls the plain constructor. Otherwise it uses a reflectively
 * found constructor, cached in constructorRef, that also takes the two transient parameters and
 * applies defaults wherever a mask bit is still set. toJson writes only the three JSON keys.
 */
package com.callaria.shortvideo.api.model

import com.callaria.shortvideo.comment.ui.item.ItemLayoutInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jalnolor.model.SpecialEffectsInfo
import java.lang.reflect.Constructor

public class ReplyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Reply>() {
  /**
   * The order here fixes the indexes 0, 1 and 2 handled in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("commentDetail", "isLiked",
      "specialEffectsInfo")

  private val commentDetailAdapter: JsonAdapter<CommentDetail> = moshi.adapter<CommentDetail>(
      CommentDetail::class.java, emptySet(), "commentDetail")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isLiked")

  private val specialEffectsInfoAdapter: JsonAdapter<SpecialEffectsInfo> =
      moshi.adapter<SpecialEffectsInfo>(SpecialEffectsInfo::class.java, emptySet(),
      "specialEffectsInfo")

  /**
   * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Reply>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(" + "Reply" + ")"

  public override fun fromJson(reader: JsonReader): Reply {
    var commentDetail: CommentDetail? = null
    // Starts as false rather than null, so the non-null assertion in the all-keys branch has a
    // value to return.
    var isLiked: Boolean? = false
    var specialEffectsInfo: SpecialEffectsInfo? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          commentDetail = commentDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "commentDetail", "commentDetail", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          isLiked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLiked",
              "isLiked", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          specialEffectsInfo = specialEffectsInfoAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("specialEffectsInfo", "specialEffectsInfo", reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 0, 1 and 2 cleared, so this branch runs only when all three keys were
    // read.
    if (mask0 == -8) {
      return Reply(
          commentDetail = commentDetail as CommentDetail,
          isLiked = isLiked!!,
          specialEffectsInfo = specialEffectsInfo as SpecialEffectsInfo
      )
    } else {
      // The parameter list covers all five properties, including the two transient ones, followed
      // by the mask and the marker.
      val localConstructor = this.constructorRef ?:
          Reply::class.java.getDeclaredConstructor(CommentDetail::class.java, Boolean::class.java,
          SpecialEffectsInfo::class.java, Boolean::class.java, ItemLayoutInfo::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it}
      // The false and null stand in for isContentExpand and itemLayoutInfo, whose bits 3 and 4 are
      // never cleared. Example: if only "isLiked" is read, the mask is -1 and ~2 = -3, so bits 0,
      // 2, 3 and 4 stay set and those four parameters take their defaults.
      return localConstructor.newInstance(commentDetail, isLiked, specialEffectsInfo, false, null,
          mask0, null)
    }
  }

  /**
   * A null value throws; wrap with nullSafe() to write null. isContentExpand and itemLayoutInfo
   * are not written.
   */
  public override fun toJson(writer: JsonWriter, value_: Reply?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commentDetail")
    commentDetailAdapter.toJson(writer, value_.commentDetail)
    writer.name("isLiked")
    booleanAdapter.toJson(writer, value_.isLiked)
    writer.name("specialEffectsInfo")
    specialEffectsInfoAdapter.toJson(writer, value_.specialEffectsInfo)
    writer.endObject()
  }
}
