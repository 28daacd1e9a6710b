/*
 * Converts ShortVideoMoreData to and from JSON with the keys hasMore, recommendVOList and
 * lastPageInfo, each read and written by its own adapter from Moshi. fromJson clears one bit of
 * mask0 per key it reads. When all three were present it calls the constructor directly. Otherwise
 * it passes the mask to the Kotlin defaults constructor, found by reflection and cached in
 * constructorRef, so missing keys get false, an empty list or an empty map.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShortVideoMoreDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShortVideoMoreData>() {
  /**
   * The position of each name here is the index selectName returns, so branches 0, 1 and 2 must
   * follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hasMore", "recommendVOList",
      "lastPageInfo")

  private val hasMoreAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "hasMore")

  private val recommendVOListAdapter: JsonAdapter<List<RecommendVO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RecommendVO::class.java),
          emptySet(), "recommendVOList")

  private val lastPageInfoAdapter: JsonAdapter<Map<String, Any>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
          emptySet(), "lastPageInfo")

  @Volatile
  private var constructorRef: Constructor<ShortVideoMoreData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ShortVideoMoreData").append(')')
  }

  override fun fromJson(reader: JsonReader): ShortVideoMoreData {
    // false is only a placeholder for the primitive parameter; whether hasMore was read is decided
    // by bit 0 of mask0, not by this value.
    var hasMore: Boolean? = false
    var recommendVOList: List<RecommendVO>? = null
    var lastPageInfo: Map<String, Any>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the three keys throws instead of using the default.
        0 -> {
          // hasMore
          hasMore = hasMoreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
              "hasMore", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // recommendVOList
          recommendVOList = recommendVOListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("recommendVOList", "recommendVOList", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // lastPageInfo
          lastPageInfo = lastPageInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPageInfo", "lastPageInfo", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 cleared; for example {"hasMore":true} leaves mask0 at 0xfffffffe,
    // so recommendVOList and lastPageInfo come from the defaults constructor.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ShortVideoMoreData(
          hasMore = hasMore!!,
          recommendVOList = recommendVOList!!,
          lastPageInfo = lastPageInfo!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ShortVideoMoreData> = this.constructorRef ?:
          ShortVideoMoreData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          List::class.java, Map::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Null arguments for keys that were absent are replaced by the defaults because their mask
      // bits are still set.
      return localConstructor.newInstance(
          hasMore,
          recommendVOList,
          lastPageInfo,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ShortVideoMoreData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written every time, even when they hold their default values.
    writer.beginObject()
    writer.name("hasMore")
    hasMoreAdapter.toJson(writer, value.hasMore)
    writer.name("recommendVOList")
    recommendVOListAdapter.toJson(writer, value.recommendVOList)
    writer.name("lastPageInfo")
    lastPageInfoAdapter.toJson(writer, value.lastPageInfo)
    writer.endObject()
  }
}
