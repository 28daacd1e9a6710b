/*
 * Converts ClazzReportData to and from a JSON object with fifteen named fields, using Moshi's
 * streaming reader and writer. fromJson matches each name against the options table and decodes
 * the value with the shared String or Int adapter. It also clears one bit in a mask for each field
 * it sees. When every field arrived, it calls the constructor directly; otherwise it looks up,
 * once, the constructor that takes the mask and a marker, caches it in constructorRef, and lets
 * that constructor supply the missing values. toJson writes all fields back in table order.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzReportDataJsonAdapter(moshi: Moshi) : JsonAdapter<ClazzReportData>() {
  /**
   * Order matters: selectName returns the position of a matched name in this table, and fromJson's
   * branches and mask bits are keyed to these positions, so position 4 is interactiveTimes and
   * clears bit 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId",
      "rank", "userName", "avatar", "interactiveTimes", "correctQuestionTimes", "sendQuestionTimes",
      "questionParticipationTimes", "accuracyRate", "coinCount", "title", "titleUrl", "totalEnergy",
      "checkInStatus", "fragmentFlag")

  /**
   * Shared by all eight String fields in both directions; when it returns null for a JSON null,
   * the caller turns that into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  /**
   * Shared by all seven Int fields, including coinCount and fragmentFlag, although the label names
   * only interactiveTimes.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "interactiveTimes")

  /**
   * Filled on the first decode that lacks a field and reused afterwards; volatile makes the cached
   * reference visible across threads, and two threads racing on an empty cache both look up the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ClazzReportData>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ClazzReportData").append(')') }

  override fun fromJson(reader: JsonReader): ClazzReportData {
    // Int fields start at 0 rather than null because the reflective path passes them to primitive
    // int parameters, where a null argument would fail; there the value is ignored while its mask
    // bit is still set.
    var interactiveTimes: Int? = 0
    var correctQuestionTimes: Int? = 0
    var questionParticipationTimes: Int? = 0
    var coinCount: Int? = 0
    var totalEnergy: Int? = 0
    var checkInStatus: Int? = 0
    var fragmentFlag: Int? = 0
    reader.beginObject()
    // All 32 bits start set, and each field read clears its own bit, so after reading userId alone
    // the mask is 0xfffffffe.
    var mask0 = -1
    var userId: String? = null
    var rank: String? = null
    var userName: String? = null
    var avatar: String? = null
    var sendQuestionTimes: String? = null
    var accuracyRate: String? = null
    var title: String? = null
    var titleUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any field is rejected with a JsonDataException naming the field and
          // reader path, instead of falling back to a default.
          userId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("userId", "userId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          rank = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("rank", "rank", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          userName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("userName", "userName", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          avatar = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("avatar", "avatar", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          interactiveTimes = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("interactiveTimes", "interactiveTimes", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          correctQuestionTimes = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("correctQuestionTimes", "correctQuestionTimes", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          sendQuestionTimes = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sendQuestionTimes", "sendQuestionTimes", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          questionParticipationTimes = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("questionParticipationTimes",
                  "questionParticipationTimes", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          accuracyRate = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("accuracyRate", "accuracyRate", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          coinCount = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("coinCount", "coinCount", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          title = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          titleUrl = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("titleUrl", "titleUrl", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          totalEnergy = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("totalEnergy", "totalEnergy", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          checkInStatus = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("checkInStatus", "checkInStatus", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          fragmentFlag = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("fragmentFlag", "fragmentFlag", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffff8000 has bits 0 to 14 clear, which means all fifteen fields were present, so every
    // local is non-null and none of the !! assertions can throw.
    if (mask0 == 0xffff8000.toInt()) {
      return ClazzReportData(
        userId = userId!!,
        rank = rank!!,
        userName = userName!!,
        avatar = avatar!!,
        interactiveTimes = interactiveTimes!!,
        correctQuestionTimes = correctQuestionTimes!!,
        sendQuestionTimes = sendQuestionTimes!!,
        questionParticipationTimes = questionParticipationTimes!!,
        accuracyRate = accuracyRate!!,
        coinCount = coinCount!!,
        title = title!!,
        titleUrl = titleUrl!!,
        totalEnergy = totalEnergy!!,
        checkInStatus = checkInStatus!!,
        fragmentFlag = fragmentFlag!!
      )
    } else {
      // Some field was absent: Kotlin's default-argument constructor takes the fifteen values,
      // then the mask, whose set bits select the declared default for those parameters, then a
      // marker argument. For input carrying only userId and rank, the mask is 0xfffffffc and the
      // other thirteen parameters take their defaults.
      val localConstructor: Constructor<ClazzReportData> = this.constructorRef ?:
          ClazzReportData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The final null fills the marker parameter, and the null or zero placeholders for absent
      // fields are ignored because their bits are still set.
      return localConstructor.newInstance(
          userId,
          rank,
          userName,
          avatar,
          interactiveTimes,
          correctQuestionTimes,
          sendQuestionTimes,
          questionParticipationTimes,
          accuracyRate,
          coinCount,
          title,
          titleUrl,
          totalEnergy,
          checkInStatus,
          fragmentFlag,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClazzReportData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, in the same order as the options table, so output from toJson read
    // back by fromJson clears all fifteen bits and takes the direct constructor path.
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("rank")
    stringAdapter.toJson(writer, value_.rank)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("interactiveTimes")
    intAdapter.toJson(writer, value_.interactiveTimes)
    writer.name("correctQuestionTimes")
    intAdapter.toJson(writer, value_.correctQuestionTimes)
    writer.name("sendQuestionTimes")
    stringAdapter.toJson(writer, value_.sendQuestionTimes)
    writer.name("questionParticipationTimes")
    intAdapter.toJson(writer, value_.questionParticipationTimes)
    writer.name("accuracyRate")
    stringAdapter.toJson(writer, value_.accuracyRate)
    writer.name("coinCount")
    intAdapter.toJson(writer, value_.coinCount)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("titleUrl")
    stringAdapter.toJson(writer, value_.titleUrl)
    writer.name("totalEnergy")
    intAdapter.toJson(writer, value_.totalEnergy)
    writer.name("checkInStatus")
    intAdapter.toJson(writer, value_.checkInStatus)
    writer.name("fragmentFlag")
    intAdapter.toJson(writer, value_.fragmentFlag)
    writer.endObject()
  }
}
