/*
 * Converts ClockInRecordCard to and from JSON objects with Moshi, handing each value to a String
 * or Int adapter taken from the Moshi instance at construction. Reading matches keys against a
 * fixed options table and records in a bit mask which of the six properties arrived. If all six
 * arrived it calls the primary constructor directly; otherwise it calls a reflectively found
 * constructor that fills class defaults for the missing ones. That constructor is cached in a
 * volatile field shared across calls. Writing always emits all six keys in declaration order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ClockInRecordCardJsonAdapter(moshi: Moshi) : JsonAdapter<ClockInRecordCard>() {
  /**
   * The indices 0 to 5 returned by selectName follow this order, so the when branches in fromJson
   * must be kept in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatarUrl", "momentNumber",
      "punchTimes", "punchJumpUrl", "tagName", "tagNumber")

  /**
   * One String adapter serves all five string properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "avatarUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "punchTimes")

  @Volatile
  private var constructorRef: Constructor<ClockInRecordCard>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ClockInRecordCard").append(')') }

  override fun fromJson(reader: JsonReader): ClockInRecordCard {
    var avatarUrl: String? = null
    var momentNumber: String? = null
    // Starts at 0 rather than null because, when the key is absent, this value fills the primitive
    // int slot of the defaulting constructor, which then substitutes the class default.
    var punchTimes: Int? = 0
    var punchJumpUrl: String? = null
    var tagName: String? = null
    var tagNumber: String? = null
    // Starts with every bit set, and each decoded property clears its own bit (bit 0 for avatarUrl
    // up to bit 5 for tagNumber), so any low bit still set marks an absent property.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default, and a
          // repeated key simply overwrites the earlier value.
          avatarUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          momentNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("momentNumber", "momentNumber", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          punchTimes = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("punchTimes", "punchTimes", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          punchJumpUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("punchJumpUrl", "punchJumpUrl", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          tagName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tagName", "tagName", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          tagNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tagNumber", "tagNumber", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if only avatarUrl and punchTimes arrive, bits 0 and 2 are cleared and mask0 is
    // 0xfffffffa, so this check fails and the defaulting constructor runs.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are present, go the fast path.
      return ClockInRecordCard(
        avatarUrl = avatarUrl!!,
        momentNumber = momentNumber!!,
        punchTimes = punchTimes!!,
        punchJumpUrl = punchJumpUrl!!,
        tagName = tagName!!,
        tagNumber = tagNumber!!
      )
    }

    // Find the correct constructor and its mask and marker parameters. The mask parameter is
    // a bit mask indicating which arguments are absent. Each absent argument will have a 1
    // on the corresponding place in the mask. In Java the default primitive value is 0 or
    // false, so this will not conflict with actual values.
    // The last parameter of the constructor is always a DefaultConstructorMarker, which is
    // always null.
    var localConstructorRef = this.constructorRef
    // Concurrent first calls may each perform the lookup, but they find the same constructor, so
    // whichever write lands last is equivalent.
    if (localConstructorRef == null) {
      localConstructorRef = ClockInRecordCard::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // Bits still set in mask0 make the constructor use the class defaults for those arguments,
    // ignoring the null or 0 passed in their places.
    return localConstructorRef!!.newInstance(
      avatarUrl, momentNumber, punchTimes, punchJumpUrl, tagName, tagNumber, mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value: ClockInRecordCard?) {
    // Null values are rejected, and callers wanting null output need the nullSafe wrapper named in
    // the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written even when it still holds its default, so the output always has six
    // keys.
    writer.beginObject()
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value.avatarUrl)
    writer.name("momentNumber")
    stringAdapter.toJson(writer, value.momentNumber)
    writer.name("punchTimes")
    intAdapter.toJson(writer, value.punchTimes)
    writer.name("punchJumpUrl")
    stringAdapter.toJson(writer, value.punchJumpUrl)
    writer.name("tagName")
    stringAdapter.toJson(writer, value.tagName)
    writer.name("tagNumber")
    stringAdapter.toJson(writer, value.tagNumber)
    writer.endObject()
  }
}
