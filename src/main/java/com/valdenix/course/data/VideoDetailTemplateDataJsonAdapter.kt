/*
 * Reads and writes VideoDetailTemplateData as a JSON object with the keys moduleCode, idx and
 * moduleData, each handled by an adapter obtained from Moshi in the constructor. fromJson clears
 * one bit of mask0 for each recognised key, rejects explicit nulls and skips unknown keys. When
 * all three keys arrived, it calls the primary constructor. Otherwise it passes the mask to a
 * cached reflected constructor so that the class defaults fill the gaps. toJson writes all three
 * keys unconditionally.
 */
package com.valdenix.course.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@kotlin.Suppress("DEPRECATION", "UNCHECKED_CAST")
class VideoDetailTemplateDataJsonAdapter(moshi: Moshi) :
  com.squareup.moshi.JsonAdapter<VideoDetailTemplateData>() {
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("moduleCode", "idx", "moduleData")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "moduleCode")

  private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "idx")

  private val videoDetailDataAdapter: com.squareup.moshi.JsonAdapter<VideoDetailData> =
      moshi.adapter(VideoDetailData::class.java, kotlin.collections.emptySet(), "moduleData")

  @kotlin.jvm.Volatile
  private var constructorRef: Constructor<com.valdenix.course.data.VideoDetailTemplateData>? = null

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("VideoDetailTemplateData").append(')')
  }

  override fun fromJson(reader: com.squareup.moshi.JsonReader): VideoDetailTemplateData {
    var moduleCode: String? = null
    var idx: Int? = 0
    var moduleData: VideoDetailData? = null
    // Bits 0, 1 and 2 stand for moduleCode, idx and moduleData. A repeated key overwrites the
    // earlier value and clears the same bit again, so the mask does not change further.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          moduleCode = stringAdapter.fromJson(reader)
          if (moduleCode == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("moduleCode", "moduleCode", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          idx = intAdapter.fromJson(reader)
          if (idx == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("idx", "idx", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          moduleData = videoDetailDataAdapter.fromJson(reader)
          if (moduleData == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("moduleData", "moduleData",
                reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned on the next name in
          // the object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has exactly the low three bits clear. Example: JSON holding only moduleCode
    // leaves mask0 at 0xfffffffe, so the reflected path is taken and idx and moduleData become -1
    // and VideoDetailData().
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      VideoDetailTemplateData(
          moduleCode = moduleCode as String,
          idx = idx!!,
          moduleData = moduleData as VideoDetailData
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<com.valdenix.course.data.VideoDetailTemplateData> =
              this.constructorRef ?:
                  VideoDetailTemplateData::class.java.getDeclaredConstructor(java.lang.String::class.java,
                      Int::class.javaPrimitiveType, VideoDetailData::class.java,
                      Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it } 
      // Placeholders for unset fields, such as the initial 0 for idx or null for moduleData, are
      // ignored wherever the corresponding mask bit is still set.
      localConstructor.newInstance(
          moduleCode,
          idx,
          moduleData,
          mask0,
          null
      )
    }
  }

  /**
   * Null is refused here, so nullable values must go through a nullSafe wrapper. All three keys
   * are written in a fixed order, even when they hold default values.
   */
  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: VideoDetailTemplateData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value_.moduleCode)
    writer.name("idx")
    intAdapter.toJson(writer, value_.idx)
    writer.name("moduleData")
    videoDetailDataAdapter.toJson(writer, value_.moduleData)
    writer.endObject()
  }
}
