/*
 * Converts VoteInfo to and from a six-key JSON object. fromJson reads each known key through one
 * of three shared delegate adapters and clears that key's bit in a mask. Once the object closes,
 * the mask picks either the plain constructor or a reflective one, cached in constructorRef, that
 * fills unseen parameters with their defaults. toJson writes all six keys in a fixed order.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
class VoteInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VoteInfo>() {
  /**
   * Key order fixes the indexes selectName returns, 0 for exportVO through 5 for voteType; the
   * when branches and the mask bits depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exportVO", "myVote", "options",
      "voteId", "voteTitle", "voteType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "exportVO")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "myVote")

  private val optionListAdapter: JsonAdapter<List<Option>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Option::class.java), emptySet(),
      "options")

  /**
   * Cached lazily on the first read that lacks a key; concurrent first reads may each look it up,
   * but they store equivalent constructors.
   */
  @Volatile
  private var constructorRef: Constructor<VoteInfo>? = null

  /**
   * Capacity 30 is the exact length: 21 for the prefix, 8 for the name, 1 for the parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("VoteInfo").append(')') }

  override fun fromJson(reader: JsonReader): VoteInfo {
    var exportVO: String? = null
    // Int placeholders start at 0 rather than null because the reflective constructor takes
    // primitive ints, and a null argument there would be rejected.
    var myVote: Int? = 0
    var options_: List<Option>? = null
    var voteId: Int? = 0
    var voteTitle: String? = null
    var voteType: Int? = 0
    // All 32 bits are set; reading the key at index i clears bit i, and a repeated key clears it
    // again while its later value wins.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of counting as absent, so only a missing key can
          // fall back to a default.
          exportVO = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exportVO",
              "exportVO", reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          myVote = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("myVote", "myVote",
              reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          options_ = optionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
              "options", reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          voteId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voteId", "voteId",
              reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          voteTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voteTitle",
              "voteTitle", reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          voteType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voteType",
              "voteType", reader)
          mask = mask and (1 shl 5).inv()
        }
      }
    }
    reader.endObject()

    // 0xffffffc0 has the low six bits clear, meaning every key was seen. For example, if only
    // voteId and voteTitle arrive, mask is 0xffffffe7 and the branch below runs.
    return if (mask == 0xffffffc0.toInt()) {
      // Non-null value for all parameters: use the public constructor directly

      VoteInfo(
      exportVO = exportVO!!,
      myVote = myVote!!,
      options = options_!!,
      voteId = voteId!!,
      voteTitle = voteTitle!!,
      voteType = voteType!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor

      val localConstructor: Constructor<VoteInfo> = this.constructorRef ?:
          VoteInfo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
              List::class.java, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
      exportVO,
      myVote,
      options_,
      voteId,
      voteTitle,
      voteType,
      mask,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VoteInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exportVO")
    stringAdapter.toJson(writer, value_.exportVO)
    writer.name("myVote")
    intAdapter.toJson(writer, value_.myVote)
    writer.name("options")
    optionListAdapter.toJson(writer, value_.options)
    writer.name("voteId")
    intAdapter.toJson(writer, value_.voteId)
    writer.name("voteTitle")
    stringAdapter.toJson(writer, value_.voteTitle)
    writer.name("voteType")
    intAdapter.toJson(writer, value_.voteType)
    writer.endObject()
  }
}
