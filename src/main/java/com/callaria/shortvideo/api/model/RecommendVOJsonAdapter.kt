/*
 * Converts RecommendVO to and from a JSON object with the keys "cardData" and "cardCode", handing
 * each value to the Moshi adapter for its type. fromJson accepts the keys in any order, skips
 * unknown keys and throws on an explicit JSON null. It records each key it reads by clearing a bit
 * in a mask. With both keys present it calls the plain constructor; otherwise it passes the mask
 * to a reflectively found constructor, cached in constructorRef, which applies defaults for the
 * parameters whose bits are still set. toJson always writes both keys.
 */
package com.callaria.shortvideo.api.model

import com.valdenix.coursedata.api.model.WaterFallEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecommendVOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecommendVO>() {
  /**
   * The order of these names fixes the indexes that selectName returns, so index 0 means cardData
   * and index 1 means cardCode in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardData", "cardCode")

  private val cardDataAdapter: JsonAdapter<CardData> = moshi.adapter<CardData>(CardData::class.java,
      emptySet(), "cardData")

  private val waterFallEnumAdapter: JsonAdapter<WaterFallEnum> =
      moshi.adapter<WaterFallEnum>(WaterFallEnum::class.java, emptySet(), "cardCode")

  /**
   * Volatile so one thread's cached lookup is seen by the others; if two threads race, both do the
   * lookup and the later write wins.
   */
  @Volatile
  private var constructorRef: Constructor<RecommendVO>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(" + "RecommendVO" + ")"

  public override fun fromJson(reader: JsonReader): RecommendVO {
    var cardData: CardData? = null
    var cardCode: WaterFallEnum? = null
    // All bits start set, meaning "not read"; bit 0 stands for cardData and bit 1 for cardCode.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cardData = cardDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardData",
              "cardData", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          cardCode = waterFallEnumAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardCode",
              "cardCode", reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, which happens only when both keys were read.
    if (mask0 == -4) {
      return RecommendVO(
          cardData = cardData as CardData,
          cardCode = cardCode as WaterFallEnum
      )
    } else {
      val localConstructor = this.constructorRef ?:
          RecommendVO::class.java.getDeclaredConstructor(CardData::class.java,
          WaterFallEnum::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it}
      // The trailing null fills the marker parameter; a missing key's local is still null here,
      // and the constructor replaces it with the default because its mask bit is set.
      return localConstructor.newInstance(cardData, cardCode, mask0, null)
    }
  }

  /**
   * A null value throws instead of writing JSON null, so callers that need nulls must wrap this
   * adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: RecommendVO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardData")
    cardDataAdapter.toJson(writer, value_.cardData)
    writer.name("cardCode")
    waterFallEnumAdapter.toJson(writer, value_.cardCode)
    writer.endObject()
  }
}
