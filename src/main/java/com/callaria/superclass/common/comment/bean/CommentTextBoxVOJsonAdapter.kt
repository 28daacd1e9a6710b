/*
 * Converts CommentTextBoxVO to and from a JSON object with five keys. fromJson reads keys in any
 * order, skips unknown ones and records each value read by clearing one bit of a mask. It then
 * calls the direct constructor when all five arrived, or a reflective defaults constructor cached
 * in constructorRef when any are missing. toJson writes all five keys in a fixed order, and the
 * String and Int adapters are each shared by several properties.
 */
package com.callaria.superclass.common.comment.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CommentTextBoxVOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentTextBoxVO>() {
  /**
   * Positions 0 to 4 in this list are the branch numbers in fromJson, so reordering keys here
   * requires reordering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tip",
      "moreWordCount",
      "coinCount",
      "coinFinalText",
      "coinChangeText")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tip")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "moreWordCount")

  /**
   * Volatile so a constructor stored by one thread is visible to others; concurrent first calls
   * may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<CommentTextBoxVO>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CommentTextBoxVO").append(')') }

  override fun fromJson(reader: JsonReader): CommentTextBoxVO {
    var tip: String? = null
    // Absent Int fields keep this placeholder and absent Strings stay null; neither reaches the
    // object, because the still-set mask bit tells the defaults constructor to use the declared
    // default.
    var moreWordCount: Int? = 0
    var coinCount: Int? = 0
    var coinFinalText: String? = null
    var coinChangeText: String? = null
    // Five low bits track missing parameters, and clearing all of them turns -1 into 0xffffffe0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          @Suppress("SENSELESS_COMPARISON")
          tip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tip", "tip", reader)
        // $mask = $mask and (1 shl 0).inv()
        mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          @Suppress("SENSELESS_COMPARISON")
          moreWordCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moreWordCount",
              "moreWordCount", reader)
        // $mask = $mask and (1 shl 1).inv()
        mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // Each value is checked for null before its bit is cleared, so an explicit null throws
          // instead of falling back to the default.
          @Suppress("SENSELESS_COMPARISON")
          coinCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinCount",
              "coinCount", reader)
        // $mask = $mask and (1 shl 2).inv()
        mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          @Suppress("SENSELESS_COMPARISON")
          coinFinalText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinFinalText",
              "coinFinalText", reader)
        // $mask = $mask and (1 shl 3).inv()
        mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          @Suppress("SENSELESS_COMPARISON")
          coinChangeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinChangeText",
              "coinChangeText", reader)
        // $mask = $mask and (1 shl 4).inv()
        mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input with only tip and coinCount clears bits 0 and 2, leaving 0xfffffffa; that
    // differs from 0xffffffe0, so the defaults constructor gives moreWordCount 0 and both coin
    // texts the empty string.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters expected by the canonical constructor have values.
      CommentTextBoxVO(
        tip = tip as String,
        moreWordCount = moreWordCount as Int,
        coinCount = coinCount as Int,
        coinFinalText = coinFinalText as String,
        coinChangeText = coinChangeText as String)
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up).
      val localConstructor = this.constructorRef ?: CommentTextBoxVO::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          tip,
          moreWordCount,
          coinCount,
          coinFinalText,
          coinChangeText,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommentTextBoxVO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tip")
    stringAdapter.toJson(writer, value_.tip)
    writer.name("moreWordCount")
    intAdapter.toJson(writer, value_.moreWordCount)
    writer.name("coinCount")
    intAdapter.toJson(writer, value_.coinCount)
    writer.name("coinFinalText")
    stringAdapter.toJson(writer, value_.coinFinalText)
    writer.name("coinChangeText")
    stringAdapter.toJson(writer, value_.coinChangeText)
    writer.endObject()
  }
}
