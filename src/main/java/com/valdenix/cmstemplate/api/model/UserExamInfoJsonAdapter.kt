/*
 * Converts UserExamInfo to and from JSON with Moshi, mapping thirteen fixed keys to the properties
 * of the same names. Reading walks the object once, matches each key against a prebuilt name
 * table, decodes it with one of four delegate adapters and clears that property's bit in a
 * presence mask. When the object closes, the mask picks the plain constructor if every key was
 * seen. Otherwise it picks a defaults constructor that is found by reflection and cached across
 * calls. Writing emits all thirteen keys in the same order and uses no mask.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserExamInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserExamInfo>() {
  /**
   * Key order fixes the indexes that selectName returns, so index 0 is avatarList and 12 is
   * timesOffset; reordering this list means renumbering the when branches and mask bits in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatarList",
      "blockTime", "endTime", "examName", "examNumber", "link", "testCount",
      "registrationStartTime", "startTime", "totalTime", "userExamStatus",
      "lastCategoryId", "timesOffset")

  private val avatarListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "avatarList")

  /**
   * One instance serves all seven Long properties, and the String adapter below serves all four
   * String properties; the name passed is only the first property that needed it.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "blockTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "examName")

  private val userExamStatusAdapter: JsonAdapter<UserExamStatus> =
      moshi.adapter(UserExamStatus::class.java, emptySet(), "userExamStatus")

  /**
   * Filled lazily on the first object that lacks a key; volatile so other threads see the written
   * reference, and a race at worst repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<UserExamInfo>? = null

  /**
   * Capacity 34 is the exact length of GeneratedJsonAdapter(UserExamInfo): 21 characters of
   * prefix, 12 of type name and one closing parenthesis.
   */
  override fun toString(): String =
      buildString(34) {
          append("GeneratedJsonAdapter(").append("UserExamInfo").append(')')
      }

  /**
   * Unknown keys are skipped and a repeated key overwrites the earlier value. A key whose value
   * decodes to null throws rather than falling back to a default.
   */
  override fun fromJson(reader: JsonReader): UserExamInfo {
    var avatarList: List<String>? = null
    // The 0L starting values only fill primitive slots: a missing Long keeps its mask bit set, and
    // that bit tells the Kotlin defaults constructor to use that parameter's default instead.
    var blockTime: Long? = 0L
    var endTime: Long? = 0L
    var examName: String? = null
    var examNumber: String? = null
    var link: String? = null
    var testCount: Long? = 0L
    var registrationStartTime: Long? = 0L
    var startTime: Long? = 0L
    var totalTime: Long? = 0L
    var userExamStatus: UserExamStatus? = null
    var lastCategoryId: String? = null
    var timesOffset: Long? = 0L
    // All bits start set, one per property in options order; each key read clears its bit, so a
    // bit still set after the loop means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            avatarList = avatarListAdapter.fromJson(reader)
            if (avatarList == null) {
                throw Util.unexpectedNull("avatarList", "avatarList", reader)
            }
            // Bit n belongs to index n in each branch below, e.g. index 6 (testCount) clears 0x40.
            mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
            blockTime = longAdapter.fromJson(reader)
            if (blockTime == null) {
                throw Util.unexpectedNull("blockTime", "blockTime", reader)
            }
            mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
            endTime = longAdapter.fromJson(reader)
            if (endTime == null) {
                throw Util.unexpectedNull("endTime", "endTime", reader)
            }
            mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
            examName = stringAdapter.fromJson(reader)
            if (examName == null) {
                throw Util.unexpectedNull("examName", "examName", reader)
            }
            mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
            examNumber = stringAdapter.fromJson(reader)
            if (examNumber == null) {
                throw Util.unexpectedNull("examNumber", "examNumber", reader)
            }
            mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
            link = stringAdapter.fromJson(reader)
            if (link == null) {
                throw Util.unexpectedNull("link", "link", reader)
            }
            mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
            testCount = longAdapter.fromJson(reader)
            if (testCount == null) {
                throw Util.unexpectedNull("testCount", "testCount", reader)
            }
            mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
            registrationStartTime = longAdapter.fromJson(reader)
            if (registrationStartTime == null) {
                throw Util.unexpectedNull("registrationStartTime", "registrationStartTime", reader)
            }
            mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
            startTime = longAdapter.fromJson(reader)
            if (startTime == null) {
                throw Util.unexpectedNull("startTime", "startTime", reader)
            }
            mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
            totalTime = longAdapter.fromJson(reader)
            if (totalTime == null) {
                throw Util.unexpectedNull("totalTime", "totalTime", reader)
            }
            mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
            userExamStatus = userExamStatusAdapter.fromJson(reader)
            if (userExamStatus == null) {
                throw Util.unexpectedNull("userExamStatus", "userExamStatus", reader)
            }
            mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
            lastCategoryId = stringAdapter.fromJson(reader)
            if (lastCategoryId == null) {
                throw Util.unexpectedNull("lastCategoryId", "lastCategoryId", reader)
            }
            mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
            timesOffset = longAdapter.fromJson(reader)
            if (timesOffset == null) {
                throw Util.unexpectedNull("timesOffset", "timesOffset", reader)
            }
            mask0 = mask0 and 0x00001000.inv()
        }
        -1 -> {
          // selectName returns -1 for a key not in options; both the name and the value must be
          // consumed so the reader lands on the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all 13 bits cleared, mask0 equals the inverse of 0x1fff, so every variable below was
    // assigned and no !! can fail.
    if (mask0 == 0x00001fff.inv().toInt()) {
        return UserExamInfo(
          avatarList = avatarList!!,
          blockTime = blockTime!!,
          endTime = endTime!!,
          examName = examName!!,
          examNumber = examNumber!!,
          link = link!!,
          testCount = testCount!!,
          registrationStartTime = registrationStartTime!!,
          startTime = startTime!!,
          totalTime = totalTime!!,
          userExamStatus = userExamStatus!!,
          lastCategoryId = lastCategoryId!!,
          timesOffset = timesOffset!!
        )
    }
    val localConstructorRef = constructorRef
    // The signature matches Kotlin's synthetic defaults constructor: the 13 property types, then
    // an Int bit mask, then a marker parameter.
    val constructor: Constructor<UserExamInfo> =
        localConstructorRef ?: UserExamInfo::class.java.getDeclaredConstructor(
        List::class.java,
        Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType,
        String::class.java,
        String::class.java,
        String::class.java,
        Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType,
        UserExamStatus::class.java,
        String::class.java,
        Long::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
    // The mask is passed as it stands. For example, if only link was absent, bit 5 (0x20) stays
    // set and only link gets its default; the trailing null fills the marker slot.
    return constructor.newInstance(
        avatarList,
        blockTime,
        endTime,
        examName,
        examNumber,
        link,
        testCount,
        registrationStartTime,
        startTime,
        totalTime,
        userExamStatus,
        lastCategoryId,
        timesOffset,
        mask0,
        null
    )
  }

  /**
   * Every property is written unconditionally in the options key order, so output always has all
   * 13 keys; callers that must write null wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UserExamInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("avatarList")
    avatarListAdapter.toJson(writer, value_.avatarList)
    writer.name("blockTime")
    longAdapter.toJson(writer, value_.blockTime)
    writer.name("endTime")
    longAdapter.toJson(writer, value_.endTime)
    writer.name("examName")
    stringAdapter.toJson(writer, value_.examName)
    writer.name("examNumber")
    stringAdapter.toJson(writer, value_.examNumber)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("testCount")
    longAdapter.toJson(writer, value_.testCount)
    writer.name("registrationStartTime")
    longAdapter.toJson(writer, value_.registrationStartTime)
    writer.name("startTime")
    longAdapter.toJson(writer, value_.startTime)
    writer.name("totalTime")
    longAdapter.toJson(writer, value_.totalTime)
    writer.name("userExamStatus")
    userExamStatusAdapter.toJson(writer, value_.userExamStatus)
    writer.name("lastCategoryId")
    stringAdapter.toJson(writer, value_.lastCategoryId)
    writer.name("timesOffset")
    longAdapter.toJson(writer, value_.timesOffset)
    writer.endObject()
  }
}
