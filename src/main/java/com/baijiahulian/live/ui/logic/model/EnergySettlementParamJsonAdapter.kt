/*
 * Converts EnergySettlementParam to and from JSON with Moshi's streaming reader and writer.
 * fromJson reads each known key into a local and records in a bit mask which of the eight keys
 * were seen. If all eight were read, it calls the primary constructor. Otherwise it calls Kotlin's
 * synthetic defaults constructor, which is cached after the first lookup. toJson always writes all
 * eight keys in declaration order.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnergySettlementParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EnergySettlementParam>() {
  /**
   * Position in this list is what selectName returns, so the order must match the when branches
   * and the mask bits they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "roomNumber", "clazzLessonNumber", "flagType",
      "challengeResult", "verticalTeamType", "interactionCount", "questionInteractionCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  @Volatile
  private var constructorRef: Constructor<EnergySettlementParam>? = null

  /**
   * Capacity 43 is the exact length: a 21-character prefix, a 21-character class name and one
   * bracket.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("EnergySettlementParam").append(')') }

  override fun fromJson(reader: JsonReader): EnergySettlementParam {
    var userId: String? = null
    var roomNumber: String? = null
    var clazzLessonNumber: String? = null
    var flagType: String? = null
    var challengeResult: String? = null
    var verticalTeamType: String? = null
    var interactionCount: String? = null
    var questionInteractionCount: String? = null
    // All bits start set, and each key read clears its own bit. A set bit among the low eight
    // therefore marks a field that was absent and should take its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside options are discarded together with their value instead of failing the
          // parse.
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws JsonDataException because the property is non-null. A repeated key
          // overwrites the earlier value and clears the same bit again.
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
          mask = mask and (0xfffffffe).toInt()
        }
        1 -> {
          roomNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomNumber",
              "roomNumber", reader)
          mask = mask and (0xfffffffd).toInt()
        }
        2 -> {
          clazzLessonNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("clazzLessonNumber", "clazzLessonNumber", reader)
          mask = mask and (0xfffffffb).toInt()
        }
        3 -> {
          flagType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flagType",
              "flagType", reader)
          mask = mask and (0xfffffff7).toInt()
        }
        4 -> {
          challengeResult = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("challengeResult", "challengeResult", reader)
          mask = mask and (0xffffffef).toInt()
        }
        5 -> {
          verticalTeamType = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("verticalTeamType", "verticalTeamType", reader)
          mask = mask and (0xffffffdf).toInt()
        }
        6 -> {
          interactionCount = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("interactionCount", "interactionCount", reader)
          mask = mask and (0xffffffbf).toInt()
        }
        7 -> {
          questionInteractionCount = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("questionInteractionCount", "questionInteractionCount",
              reader)
          mask = mask and (0xffffff7f).toInt()
        }
      }
    }
    reader.endObject()
    // Only when all eight fields were read are the low eight bits cleared, giving 0xffffff00, so
    // the !! assertions below cannot fail.
    if (mask == (0xffffff00).toInt()) {
      return EnergySettlementParam(
          userId = userId!!,
          roomNumber = roomNumber!!,
          clazzLessonNumber = clazzLessonNumber!!,
          flagType = flagType!!,
          challengeResult = challengeResult!!,
          verticalTeamType = verticalTeamType!!,
          interactionCount = interactionCount!!,
          questionInteractionCount = questionInteractionCount!!
      )
    }
    // Missing fields go through the constructor Kotlin emits for default arguments, which takes
    // the eight values, the mask and a marker.
    val localConstructor: Constructor<EnergySettlementParam> = constructorRef ?:
        EnergySettlementParam::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // If only userId and roomNumber were read, mask is 0xfffffffc. Bits 2 to 7 stay set, so those
    // six nulls become empty-string defaults.
    return localConstructor.newInstance(
        userId,
        roomNumber,
        clazzLessonNumber,
        flagType,
        challengeResult,
        verticalTeamType,
        interactionCount,
        questionInteractionCount,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: EnergySettlementParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("roomNumber")
    stringAdapter.toJson(writer, value_.roomNumber)
    writer.name("clazzLessonNumber")
    stringAdapter.toJson(writer, value_.clazzLessonNumber)
    writer.name("flagType")
    stringAdapter.toJson(writer, value_.flagType)
    writer.name("challengeResult")
    stringAdapter.toJson(writer, value_.challengeResult)
    writer.name("verticalTeamType")
    stringAdapter.toJson(writer, value_.verticalTeamType)
    writer.name("interactionCount")
    stringAdapter.toJson(writer, value_.interactionCount)
    writer.name("questionInteractionCount")
    stringAdapter.toJson(writer, value_.questionInteractionCount)
    writer.endObject()
  }
}
