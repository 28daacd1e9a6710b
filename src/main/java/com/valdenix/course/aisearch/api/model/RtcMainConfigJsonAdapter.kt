/*
 * Converts RtcMainConfig to and from a JSON object with sixteen named fields, using Moshi.
 * fromJson looks up each key's position in options, reads the value with the adapter for that
 * field's type, and clears that position's bit in a mask. Unknown keys are skipped. When all
 * sixteen keys were seen, it calls the primary constructor directly. Otherwise it passes the mask
 * to Kotlin's synthetic defaults constructor, found by reflection and cached in constructorRef, so
 * the declared default values fill the missing fields. toJson writes every field in the same fixed
 * order.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RtcMainConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RtcMainConfig>() {
  /**
   * selectName returns a key's index in this list. That index must match both the when branch and
   * the mask bit it clears. For example, "roomId" is index 8, so branch 8 clears bit 8 (0x100)
   * with 0xfffffeff.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rtcAppId", "rtcToken",
      "rtcUserId", "rtcChannelName", "rtmAppId", "rtmToken", "rtmUserId", "stillOpenRoom",
      "roomId", "needTryJoinAgent", "rtcTokenForServer", "userDailyTime", "availableTime",
      "welcomeList", "deviceConflict", "deviceConflictText")

  /**
   * One String adapter serves all nine String fields. The name argument is only the first property
   * that uses it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "rtcAppId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "rtcUserId")

  /**
   * The Boolean adapter is shared by stillOpenRoom, needTryJoinAgent and deviceConflict.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "stillOpenRoom")

  /**
   * The Long adapter is shared by userDailyTime and availableTime.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "userDailyTime")

  /**
   * The element type String is built into a parameterized List type, so each list element is read
   * through Moshi's String handling.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "welcomeList")

  @Volatile
  private var constructorRef: Constructor<RtcMainConfig>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RtcMainConfig").append(')') }

  override fun fromJson(reader: JsonReader): RtcMainConfig {
    // Reference fields start as null and primitive fields as 0 or false. For an absent key, that
    // placeholder is still passed to the defaults constructor, but it is ignored there because the
    // key's mask bit stays set.
    var rtcAppId: String? = null
    var rtcToken: String? = null
    var rtcUserId: Int? = 0
    var rtcChannelName: String? = null
    var rtmAppId: String? = null
    var rtmToken: String? = null
    var rtmUserId: String? = null
    var stillOpenRoom: Boolean? = false
    var roomId: String? = null
    var needTryJoinAgent: Boolean? = false
    var rtcTokenForServer: String? = null
    var userDailyTime: Long? = 0L
    var availableTime: Long? = 0L
    var welcomeList: List<String>? = null
    var deviceConflict: Boolean? = false
    var deviceConflictText: String? = null
    // -1 sets all 32 bits, which means "use the default" for every parameter until its key is
    // read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A key that is present with an explicit JSON null throws here rather than falling
            // back to the default. Only a key that is absent gets its default.
            rtcAppId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtcAppId",
                "rtcAppId", reader)
            // Branch n clears bit n. For example, branch 3 uses 0xfffffff7 to clear 0x8. A key
            // repeated in the input clears the same bit again, and its later value overwrites the
            // earlier one.
            mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
            rtcToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtcToken",
                "rtcToken", reader)
            mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
            rtcUserId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtcUserId",
                "rtcUserId", reader)
            mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
            rtcChannelName = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("rtcChannelName", "rtcChannelName", reader)
            mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
            rtmAppId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtmAppId",
                "rtmAppId", reader)
            mask = mask and 0xffffffef.toInt()
        }
        5 -> {
            rtmToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtmToken",
                "rtmToken", reader)
            mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
            rtmUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtmUserId",
                "rtmUserId", reader)
            mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
            stillOpenRoom = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("stillOpenRoom", "stillOpenRoom", reader)
            mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
            roomId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId",
                "roomId", reader)
            mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
            needTryJoinAgent = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("needTryJoinAgent", "needTryJoinAgent", reader)
            mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
            rtcTokenForServer = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("rtcTokenForServer", "rtcTokenForServer", reader)
            mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
            userDailyTime = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("userDailyTime", "userDailyTime", reader)
            mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
            availableTime = longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("availableTime", "availableTime", reader)
            mask = mask and 0xffffefff.toInt()
        }
        13 -> {
            welcomeList = listOfStringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("welcomeList", "welcomeList", reader)
            mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
            deviceConflict = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("deviceConflict", "deviceConflict", reader)
            mask = mask and 0xffffbfff.toInt()
        }
        15 -> {
            deviceConflictText = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("deviceConflictText", "deviceConflictText", reader)
            // Bit 15 is the last field bit. No key maps to bits 16 to 31, so they always stay set.
            mask = mask and 0xffff7fff.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping both the name and the value keeps the reader positioned at the next key.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff0000 means all sixteen field bits were cleared, so every key was read. Each branch
    // stores a non-null value, so the !! operators below cannot fail. For example, if only
    // welcomeList is missing, bit 13 stays set, the mask is 0xffff2000, and parsing takes the
    // reflective path.
    if (mask == 0xffff0000.toInt()) {
      // All parameters
      return RtcMainConfig(
        rtcAppId = rtcAppId!!,
        rtcToken = rtcToken!!,
        rtcUserId = rtcUserId!!,
        rtcChannelName = rtcChannelName!!,
        rtmAppId = rtmAppId!!,
        rtmToken = rtmToken!!,
        rtmUserId = rtmUserId!!,
        stillOpenRoom = stillOpenRoom!!,
        roomId = roomId!!,
        needTryJoinAgent = needTryJoinAgent!!,
        rtcTokenForServer = rtcTokenForServer!!,
        userDailyTime = userDailyTime!!,
        availableTime = availableTime!!,
        welcomeList = welcomeList!!,
        deviceConflict = deviceConflict!!,
        deviceConflictText = deviceConflictText!!
      )
    }
    // Reflection inlined mappings
    val constructor = constructorRef ?:
        RtcMainConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
        String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
        Boolean::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, java.util.List::class.java,
        Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // The constructor is looked up once with the sixteen field types plus an Int mask and the
    // marker type, then stored in constructorRef. Arguments are passed in field order, followed by
    // the mask, so the constructor replaces every argument whose bit is set with its declared
    // default. The trailing null fills the marker parameter.
    return constructor.newInstance(
        rtcAppId,
        rtcToken,
        rtcUserId,
        rtcChannelName,
        rtmAppId,
        rtmToken,
        rtmUserId,
        stillOpenRoom,
        roomId,
        needTryJoinAgent,
        rtcTokenForServer,
        userDailyTime,
        availableTime,
        welcomeList,
        deviceConflict,
        deviceConflictText,
        mask,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * A null value is rejected. Every non-null object is written with all sixteen keys, including
   * ones that still hold default values, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: RtcMainConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rtcAppId")
    stringAdapter.toJson(writer, value_.rtcAppId)
    writer.name("rtcToken")
    stringAdapter.toJson(writer, value_.rtcToken)
    writer.name("rtcUserId")
    intAdapter.toJson(writer, value_.rtcUserId)
    writer.name("rtcChannelName")
    stringAdapter.toJson(writer, value_.rtcChannelName)
    writer.name("rtmAppId")
    stringAdapter.toJson(writer, value_.rtmAppId)
    writer.name("rtmToken")
    stringAdapter.toJson(writer, value_.rtmToken)
    writer.name("rtmUserId")
    stringAdapter.toJson(writer, value_.rtmUserId)
    writer.name("stillOpenRoom")
    booleanAdapter.toJson(writer, value_.stillOpenRoom)
    writer.name("roomId")
    stringAdapter.toJson(writer, value_.roomId)
    writer.name("needTryJoinAgent")
    booleanAdapter.toJson(writer, value_.needTryJoinAgent)
    writer.name("rtcTokenForServer")
    stringAdapter.toJson(writer, value_.rtcTokenForServer)
    writer.name("userDailyTime")
    longAdapter.toJson(writer, value_.userDailyTime)
    writer.name("availableTime")
    longAdapter.toJson(writer, value_.availableTime)
    writer.name("welcomeList")
    // The list is written through the parameterized adapter, which writes each element as a JSON
    // string.
    listOfStringAdapter.toJson(writer, value_.welcomeList)
    writer.name("deviceConflict")
    booleanAdapter.toJson(writer, value_.deviceConflict)
    writer.name("deviceConflictText")
    stringAdapter.toJson(writer, value_.deviceConflictText)
    writer.endObject()
  }
}
