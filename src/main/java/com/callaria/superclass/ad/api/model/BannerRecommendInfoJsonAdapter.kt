/*
 * Reads and writes BannerRecommendInfo as a JSON object with the single key adVo, handing the
 * nested object to the AdVo adapter that Moshi supplies. fromJson records in bit 0 of mask0
 * whether adVo appeared. If it did, the plain constructor runs; otherwise the cached reflective
 * defaults constructor builds the object with the default AdVo().
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerRecommendInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BannerRecommendInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adVo")

  private val adVoAdapter: JsonAdapter<AdVo> = moshi.adapter<AdVo>(AdVo::class.java, emptySet(),
      "adVo")

  @Volatile
  private var constructorRef: Constructor<BannerRecommendInfo>? = null

  /**
   * Capacity 41 equals the length of GeneratedJsonAdapter(BannerRecommendInfo).
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("BannerRecommendInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): BannerRecommendInfo {
    var adVo: AdVo? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adVo = adVoAdapter.fromJson(reader)
          // An explicit "adVo": null throws instead of using the default.
          if (adVo == null) {
              throw Util.unexpectedNull("adVo", "adVo", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bit 0 is ever cleared, so 0xfffffffe means adVo was present. An empty object {} leaves
    // -1 and takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return BannerRecommendInfo(
        adVo = adVo!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          BannerRecommendInfo::class.java.getDeclaredConstructor(AdVo::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // A mask0 of -1 has bit 0 set, which tells the defaults constructor to build AdVo() in place
      // of the null passed for adVo.
      return localConstructor.newInstance(
              adVo,
              mask0,
              null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BannerRecommendInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adVo")
    adVoAdapter.toJson(writer, value_.adVo)
    writer.endObject()
  }
}
