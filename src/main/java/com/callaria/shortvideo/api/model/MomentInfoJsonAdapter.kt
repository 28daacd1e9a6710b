/*
 * Converts MomentInfo to and from a JSON object with the four named keys, using Moshi's boolean,
 * string and int adapters. fromJson reads keys in any order and skips unknown ones. It records
 * which fields it has seen in a bitmask. When all four are present it calls the primary
 * constructor; otherwise it calls the Kotlin defaults constructor through reflection, so absent
 * fields take their declared defaults. toJson always writes all four keys.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class MomentInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MomentInfo>() {
  /**
   * The position of each name is the index that selectName returns, and it must match the when
   * branches in fromJson: 0 is forbiddenComment and 3 is voteId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("forbiddenComment",
      "globalForbiddenComment", "momentNumber", "voteId")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "forbiddenComment")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "momentNumber")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "voteId")

  /**
   * Looked up on the first object that lacks a field, then reused. Volatile so other threads see
   * the stored value; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MomentInfo>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("MomentInfo").append(')')
  }

  public override fun fromJson(reader: JsonReader): MomentInfo {
    var forbiddenComment: Boolean? = false
    var globalForbiddenComment: Boolean? = false
    var momentNumber: String? = null
    var voteId: Int? = 0
    // Every bit starts set. Each field read clears its own bit, bits 0 to 3 in key order, so a bit
    // still set means that key was absent.
    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          forbiddenComment = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("forbiddenComment", "forbiddenComment", reader)
          _mask = _mask and 0xfffffffe.toInt()
        }
        1 -> {
          globalForbiddenComment = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("globalForbiddenComment", "globalForbiddenComment", reader)
          _mask = _mask and 0xfffffffd.toInt()
        }
        2 -> {
          momentNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("momentNumber", "momentNumber", reader)
          _mask = _mask and 0xfffffffb.toInt()
        }
        3 -> {
          voteId = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("voteId", "voteId", reader)
          _mask = _mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared, i.e. every key appeared, so no defaults are
    // needed.
    if (_mask == 0xfffffff0.toInt()) {
      @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
      return MomentInfo(
        forbiddenComment = forbiddenComment!!,
        globalForbiddenComment = globalForbiddenComment!!,
        momentNumber = momentNumber!!,
        voteId = voteId!!
      )
    }
    // The signature is the four fields, then an int mask and the marker type, which is the shape
    // of the defaults constructor Kotlin generates. For example, if only voteId arrives, the mask
    // is 0xfffffff7, and the first three fields take their defaults.
    val localConstructor: Constructor<MomentInfo> = this.constructorRef ?:
        MomentInfo::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // momentNumber may still be null here. That is allowed because its mask bit is set, and the
    // constructor replaces it with the default.
    return localConstructor.newInstance(
      forbiddenComment,
      globalForbiddenComment,
      momentNumber,
      voteId,
      _mask,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MomentInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in the same order as the options list. Defaults are written out too, so
    // the output always has all four keys.
    writer.beginObject()
    writer.name("forbiddenComment")
    booleanAdapter.toJson(writer, value_.forbiddenComment)
    writer.name("globalForbiddenComment")
    booleanAdapter.toJson(writer, value_.globalForbiddenComment)
    writer.name("momentNumber")
    stringAdapter.toJson(writer, value_.momentNumber)
    writer.name("voteId")
    intAdapter.toJson(writer, value_.voteId)
    writer.endObject()
  }
}
