/*
 * Reads and writes VideoSourceData as a JSON object with the keys detailId and materialUrl.
 * fromJson reads the object once and clears one mask bit for each recognised key. It builds the
 * value directly when both keys were seen, and otherwise uses Kotlin's defaults constructor, which
 * it finds by reflection and caches. toJson always writes both keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class VideoSourceDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VideoSourceData>() {
  /**
   * The order of these names fixes the indices that selectName returns: 0 for detailId and 1 for
   * materialUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("detailId", "materialUrl")

  private val detailIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "detailId")

  private val materialUrlAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "materialUrl")

  /**
   * Set on the first fromJson call that misses a key; concurrent first calls may each look it up
   * and store it.
   */
  @Volatile
  private var constructorRef: Constructor<VideoSourceData>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("VideoSourceData").append(')')
  }

  override fun fromJson(reader: JsonReader): VideoSourceData {
    var detailId: Long? = 0L
    var materialUrl: String? = null
    // Bit 0 set means detailId is missing and bit 1 set means materialUrl is missing; a repeated
    // key overwrites the value and clears the same bit again.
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
          detailId = detailIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detailId",
              "detailId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          materialUrl = materialUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("materialUrl", "materialUrl", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with both keys present the mask is -1 & ~1 & ~2 = 0xfffffffc; with only detailId it
    // stays 0xfffffffe, and bit 1 tells the constructor to use materialUrl's default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return VideoSourceData(
        detailId = detailId!!,
        materialUrl = materialUrl!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<VideoSourceData> = this.constructorRef ?:
          VideoSourceData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          detailId,
      materialUrl,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: VideoSourceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detailId")
    detailIdAdapter.toJson(writer, value_.detailId)
    writer.name("materialUrl")
    materialUrlAdapter.toJson(writer, value_.materialUrl)
    writer.endObject()
  }
}
