/*
 * Converts CommunityFeedLike to and from a JSON object with the keys isFirstLike, isLiked,
 * likeNumber and specialEffectsInfo, using Moshi adapters for each field type. fromJson records
 * which keys it has read in a bit mask. When all four keys were read it calls the constructor
 * directly. Otherwise it passes the mask to a defaults constructor found by reflection, so the
 * missing fields get their declared defaults.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jalnolor.model.SpecialEffectsInfo
import java.lang.reflect.Constructor

class CommunityFeedLikeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommunityFeedLike>() {
  /**
   * The order of these names fixes the indices that selectName returns and the when branches below
   * match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isFirstLike", "isLiked",
      "likeNumber", "specialEffectsInfo")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isFirstLike")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "likeNumber")

  private val specialEffectsInfoAdapter: JsonAdapter<SpecialEffectsInfo> =
      moshi.adapter(SpecialEffectsInfo::class.java, emptySet(), "specialEffectsInfo")

  /**
   * The reflective constructor is looked up on the first partial object, then reused; volatile
   * makes a cached value visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<CommunityFeedLike>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"CommunityFeedLike"})"

  override fun fromJson(reader: JsonReader): CommunityFeedLike {
    // These starting values only hold places; a missing key is filled by the constructor's
    // default, not by these values.
    var isFirstLike: Boolean? = false
    var isLiked: Boolean? = false
    var likeNumber: Int? = 0
    var specialEffectsInfo: SpecialEffectsInfo? = null
    // Starts with every bit set; reading a key clears its bit: bit 0 isFirstLike, bit 1 isLiked,
    // bit 2 likeNumber, bit 3 specialEffectsInfo.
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
          // A JSON null for any key throws rather than being stored.
          isFirstLike = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isFirstLike", "isFirstLike", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isLiked = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLiked",
              "isLiked", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          likeNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likeNumber",
              "likeNumber", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          specialEffectsInfo = specialEffectsInfoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("specialEffectsInfo", "specialEffectsInfo", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // With only isLiked and likeNumber present, the mask is 0xfffffff9; bits 0 and 3 stay set, so
    // this test fails and the defaults path runs.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CommunityFeedLike(
          isFirstLike = isFirstLike!!,
          isLiked = isLiked!!,
          likeNumber = likeNumber!!,
          specialEffectsInfo = specialEffectsInfo as SpecialEffectsInfo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CommunityFeedLike> = this.constructorRef ?:
          CommunityFeedLike::class.java.getDeclaredConstructor(Boolean::class.java,
          Boolean::class.java, Int::class.java, SpecialEffectsInfo::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults; the trailing null
      // fills the marker parameter.
      localConstructor.newInstance(
          isFirstLike,
          isLiked,
          likeNumber,
          specialEffectsInfo,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all four keys in a fixed order.
   */
  override fun toJson(writer: JsonWriter, value_: CommunityFeedLike?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isFirstLike")
    booleanAdapter.toJson(writer, value_.isFirstLike)
    writer.name("isLiked")
    booleanAdapter.toJson(writer, value_.isLiked)
    writer.name("likeNumber")
    intAdapter.toJson(writer, value_.likeNumber)
    writer.name("specialEffectsInfo")
    specialEffectsInfoAdapter.toJson(writer, value_.specialEffectsInfo)
    writer.endObject()
  }
}
