/*
 * Converts RecommendCardData to and from JSON with Moshi, handing each of the four properties to
 * its own delegate adapter taken from the Moshi instance at construction. fromJson reads keys in
 * any order and records in mask0 which ones arrived. It then uses the primary constructor when all
 * four were present, or otherwise a defaults constructor found by reflection and cached. toJson
 * always writes all four keys in a fixed order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendCardDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendCardData>() {
  /**
   * The positions in this list are the indices that selectName returns, so cases 0 to 3 in
   * fromJson and mask bits 0 to 3 must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardCode", "cardSource",
      "cardData", "aspectRadio")

  private val cardCodeAdapter: JsonAdapter<WaterFallEnum> =
      moshi.adapter(WaterFallEnum::class.java, emptySet(), "cardCode")

  private val cardSourceAdapter: JsonAdapter<Source> =
      moshi.adapter(Source::class.java, emptySet(), "cardSource")

  private val cardDataAdapter: JsonAdapter<WaterFallCardData> =
      moshi.adapter(WaterFallCardData::class.java, emptySet(), "cardData")

  private val aspectRadioAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "aspectRadio")

  /**
   * Looked up only on the first object that is missing a key. It is volatile so that a constructor
   * stored by one thread is seen by others; a race between threads only repeats the lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<RecommendCardData>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RecommendCardData").append(')') }

  override fun fromJson(reader: JsonReader): RecommendCardData {
    // Starts non-null because the defaults constructor takes a primitive float, which reflection
    // cannot fill from null. When the key is absent, this 0f is passed but its set mask bit makes
    // the declared default win.
    var aspectRadio: Float? = 0f
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    var cardCode: WaterFallEnum? = null
    var cardSource: Source? = null
    var cardData: WaterFallCardData? = null
    while (reader.hasNext()) {
      // An unknown key gets -1, and its name and value are skipped. A JSON null on a known key
      // throws instead of falling back to a default, and a repeated key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          cardCode = cardCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardCode",
              "cardCode", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cardSource = cardSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardSource",
              "cardSource", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          cardData = cardDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardData",
              "cardData", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          aspectRadio = aspectRadioAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("aspectRadio", "aspectRadio", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // All of bits 0 to 3 cleared means every property was read. For example, a body with only
    // cardCode and cardData leaves mask0 at 0xfffffffa, with bits 1 and 3 still set, so the else
    // branch runs.
    return if (mask0 == 0xfffffff0.toInt()) {
      RecommendCardData(
        cardCode = cardCode!!,
        cardSource = cardSource!!,
        cardData = cardData!!,
        aspectRadio = aspectRadio!!
      )
    } else {
      // The Kotlin constructor for default arguments takes the four properties, then the int mask
      // and a marker. For each parameter whose bit is still set, it uses the declared default
      // instead of the passed value.
      val localConstructor: Constructor<RecommendCardData> = this.cachedConstructor ?:
          RecommendCardData::class.java.getDeclaredConstructor(WaterFallEnum::class.java,
          Source::class.java, WaterFallCardData::class.java, Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it }
      localConstructor.newInstance(
          cardCode,
          cardSource,
          cardData,
          aspectRadio,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RecommendCardData?) {
    // Writing null needs a nullSafe wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardCode")
    cardCodeAdapter.toJson(writer, value_.cardCode)
    writer.name("cardSource")
    cardSourceAdapter.toJson(writer, value_.cardSource)
    writer.name("cardData")
    cardDataAdapter.toJson(writer, value_.cardData)
    writer.name("aspectRadio")
    aspectRadioAdapter.toJson(writer, value_.aspectRadio)
    writer.endObject()
  }
}
