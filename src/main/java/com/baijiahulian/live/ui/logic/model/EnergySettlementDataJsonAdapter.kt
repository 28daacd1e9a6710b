/*
 * Converts EnergySettlementData to and from a JSON object for Moshi. fromJson reads each known key
 * through one of four delegate adapters, rejects a JSON null, and clears that key's bit in mask0;
 * unknown keys are skipped. Once the object ends, the mask chooses between the direct constructor,
 * used when all six keys appeared, and the cached reflective default-argument constructor, which
 * fills absent fields with the defaults of EnergySettlementData. toJson always writes all six keys
 * in the order of the options list.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EnergySettlementDataJsonAdapter(moshi: Moshi) :
  JsonAdapter<EnergySettlementData>() {

  /**
   * The index order here must match the when branches of fromJson: selectName returns 0 for userId
   * up to 5 for challengeInfo, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId",
      "coin", "energy", "energyName", "fragmentFlag", "challengeInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")
      
  /**
   * Shared by coin, energy and energyName.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "coin")
      
  private val fragmentFlagDataAdapter: JsonAdapter<FragmentFlagData> = moshi.adapter(
      FragmentFlagData::class.java, emptySet(), "fragmentFlag")
      
  private val challengeInfoAdapter: JsonAdapter<ChallengeInfo> = moshi.adapter(
      ChallengeInfo::class.java, emptySet(), "challengeInfo")

  @Volatile
  private var constructorRef: Constructor<EnergySettlementData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(EnergySettlementData)"

  override fun fromJson(reader: JsonReader): EnergySettlementData {
    var userId: String? = null
    // These starting zeros never reach the object. An absent key leaves its mask bit set, so the
    // default-argument constructor substitutes -1 instead.
    var coin: Int? = 0;
    var energy: Int? = 0;
    var energyName: Int? = 0;
    var fragmentFlag: FragmentFlagData? = null
    var challengeInfo: ChallengeInfo? = null
    // Bits 0 to 5 follow the options order, and each successful read clears one bit; for example,
    // 0xfffffff7 clears bit 3 for energyName.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = stringAdapter.fromJson(reader)
          if (userId == null) {
            throw Util.unexpectedNull("userId", "userId", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          coin = intAdapter.fromJson(reader)
          if (coin == null) {
            throw Util.unexpectedNull("coin", "coin", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          energy = intAdapter.fromJson(reader)
          if (energy == null) {
            throw Util.unexpectedNull("energy", "energy", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            energyName = intAdapter.fromJson(reader)
            if (energyName == null) {
              throw Util.unexpectedNull("energyName", "energyName", reader)
            }
            mask0 = mask0 and 0xfffffff7.toInt()
          }
        4 -> {
          fragmentFlag = fragmentFlagDataAdapter.fromJson(reader)
          if (fragmentFlag == null) {
            throw Util.unexpectedNull("fragmentFlag", "fragmentFlag", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          challengeInfo = challengeInfoAdapter.fromJson(reader)
          if (challengeInfo == null) {
            throw Util.unexpectedNull("challengeInfo", "challengeInfo", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Six cleared low bits give 0xffffffc0. Example: {"userId":"u","coin":5} leaves mask0 at
    // 0xfffffffc, so the reflective path runs and energy and energyName come out as -1.
    return if (mask0 == 0xffffffc0.toInt()) {
      // All parameters present, take fast path.
      
      EnergySettlementData(
        userId = userId as String,
        coin = coin as Int,
        energy = energy as Int,
        energyName = energyName as Int,
        fragmentFlag = fragmentFlag as FragmentFlagData,
        challengeInfo = challengeInfo as ChallengeInfo
      )
    } else {
      // The parameter types mirror the six fields, followed by the Int mask and the marker type of
      // Kotlin's synthetic default-argument constructor. The first lookup is kept in the volatile
      // constructorRef for later calls.
      val localConstructor = this.constructorRef ?: EnergySettlementData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, FragmentFlagData::class.java, ChallengeInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
      localConstructor.newInstance(
          userId,
          coin,
          energy,
          energyName,
          fragmentFlag,
          challengeInfo,
          mask0,
          /* DefaultConstructorMarker */null
      )
    }
  }

  /**
   * A null value throws rather than being written as JSON null. The nested objects are written
   * through their own adapters.
   */
  override fun toJson(writer: JsonWriter, value_: EnergySettlementData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("coin")
    intAdapter.toJson(writer, value_.coin)
    writer.name("energy")
    intAdapter.toJson(writer, value_.energy)
    writer.name("energyName")
    intAdapter.toJson(writer, value_.energyName)
    writer.name("fragmentFlag")
    fragmentFlagDataAdapter.toJson(writer, value_.fragmentFlag)
    writer.name("challengeInfo")
    challengeInfoAdapter.toJson(writer, value_.challengeInfo)
    writer.endObject()
  }
}
