/*
 * Converts TopAdDialogContentData to and from a JSON object with the keys bannerRecommendInfo and
 * duration, passing each value to a child adapter from the given Moshi. While reading, a bit mask
 * records which keys were seen. When both keys were seen, the plain constructor is called;
 * otherwise a cached reflective constructor fills the missing ones with their defaults. Unknown
 * keys are skipped, and writing always emits both keys.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TopAdDialogContentDataJsonAdapter(moshi: Moshi) : JsonAdapter<TopAdDialogContentData>() {
  /**
   * The order matters: selectName returns 0 for bannerRecommendInfo and 1 for duration, which
   * matches the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bannerRecommendInfo", "duration")

  private val bannerRecommendInfoAdapter: JsonAdapter<BannerRecommendInfo> =
      moshi.adapter<BannerRecommendInfo>(BannerRecommendInfo::class.java, emptySet(), "bannerRecommendInfo")

  private val durationAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "duration")

  /**
   * It is looked up on the first read that lacks a key and reused after that; volatile lets other
   * threads see the stored value, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TopAdDialogContentData>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TopAdDialogContentData").append(')')
  }

  override fun fromJson(reader: JsonReader): TopAdDialogContentData {
    // Each set bit marks a parameter that still takes its default: bit 0 is bannerRecommendInfo
    // and bit 1 is duration.
    var mask0 = -1
    reader.beginObject()
    var bannerRecommendInfo: BannerRecommendInfo? = null
    // It starts at 0L rather than null, so a missing duration can still be passed into the
    // primitive long slot of the defaults constructor.
    var duration: Long? = 0L
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          bannerRecommendInfo = bannerRecommendInfoAdapter.fromJson(reader)
          if (bannerRecommendInfo == null) {
            // An explicit JSON null is rejected here rather than falling back to the default.
            throw Util.unexpectedNull("bannerRecommendInfo", "bannerRecommendInfo", reader)
          }
          mask0 = mask0 and -2
        }
        1 -> {
          duration = durationAdapter.fromJson(reader)
          if (duration == null) {
            throw Util.unexpectedNull("duration", "duration", reader)
          }
          mask0 = mask0 and -3
        }
      }
    }
    reader.endObject()
    // Both bits are cleared when the mask is -1 and -2 and -3, which is -4. If only duration was
    // present, the mask is -3, so bit 0 stays set and the defaults path supplies
    // bannerRecommendInfo.
    if (mask0 == -4) {
      // All parameters with defaults are set, invoke the constructor directly
      return TopAdDialogContentData(
          bannerRecommendInfo = bannerRecommendInfo!!,
          duration = duration!!
      )
    }
    else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<TopAdDialogContentData> = this.constructorRef ?:
          TopAdDialogContentData::class.java.getDeclaredConstructor(BannerRecommendInfo::class.java,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      return localConstructor.newInstance(
          bannerRecommendInfo,
          duration,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TopAdDialogContentData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bannerRecommendInfo")
    bannerRecommendInfoAdapter.toJson(writer, value_.bannerRecommendInfo)
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.endObject()
  }
}
