/*
 * Converts VideoDetailRetainData to and from a JSON object with the keys allow and
 * detailRetainContentVO. Each value is handed to a Moshi adapter that is resolved once, in the
 * constructor. fromJson records in a bit mask which keys it read. It builds the object directly
 * when both keys were present, and otherwise uses a reflected constructor that takes missing
 * values from the class defaults. toJson always writes both keys.
 */
package com.valdenix.course.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDetailRetainDataJsonAdapter(moshi: Moshi) :
  com.squareup.moshi.JsonAdapter<VideoDetailRetainData>() {
  /**
   * The order of the names sets what selectName returns: 0 for allow, 1 for detailRetainContentVO,
   * and -1 for any other key.
   */
  private val options: com.squareup.moshi.JsonReader.Options =
      com.squareup.moshi.JsonReader.Options.of("allow", "detailRetainContentVO")

  private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, kotlin.collections.emptySet(), "allow")

  private val detailRetainDataAdapter: com.squareup.moshi.JsonAdapter<DetailRetainData> =
      moshi.adapter(DetailRetainData::class.java, kotlin.collections.emptySet(),
          "detailRetainContentVO")

  /**
   * Looked up on the first partial object and reused after that. Threads that race on the first
   * lookup each store an equivalent constructor.
   */
  @kotlin.jvm.Volatile
  private var constructorRef: Constructor<com.valdenix.course.data.VideoDetailRetainData>? = null

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("VideoDetailRetainData").append(')')
  }

  override fun fromJson(reader: com.squareup.moshi.JsonReader): com.valdenix.course.data.VideoDetailRetainData {
    var allow: Boolean? = false
    var detailRetainContentVO: com.valdenix.course.data.DetailRetainData? = null
    // Every bit starts at 1. Bit 0 tracks allow and bit 1 tracks detailRetainContentVO, and each
    // bit is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          allow = booleanAdapter.fromJson(reader)
          // An explicit JSON null is rejected rather than replaced with the default, and the
          // exception names the field and the reader path.
          if (allow == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("allow", "allow", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          detailRetainContentVO = detailRetainDataAdapter.fromJson(reader)
          if (detailRetainContentVO == null) {
            throw com.squareup.moshi.internal.Util.unexpectedNull("detailRetainContentVO",
                "detailRetainContentVO", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with both keys present, mask0 is -1 with bits 0 and 1 cleared, which is 0xfffffffc.
    // With only allow present, mask0 stays 0xfffffffe, and its set bit 1 makes the reflected
    // constructor use the default for detailRetainContentVO.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      VideoDetailRetainData(
          allow = allow!!,
          detailRetainContentVO = detailRetainContentVO as com.valdenix.course.data.DetailRetainData
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "UNCHECKED_CAST", "UNCHECKED_CAST")
      val localConstructor: Constructor<com.valdenix.course.data.VideoDetailRetainData> =
              this.constructorRef ?:
                  com.valdenix.course.data.VideoDetailRetainData::class.java.getDeclaredConstructor(
                      Boolean::class.javaPrimitiveType,
                      com.valdenix.course.data.DetailRetainData::class.java,
                      Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it } 
      // The trailing null fills the marker parameter. A placeholder such as the initial false for
      // allow is ignored wherever its mask bit is still 1.
      localConstructor.newInstance(
          allow,
          detailRetainContentVO,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: com.valdenix.course.data.VideoDetailRetainData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allow")
    booleanAdapter.toJson(writer, value_.allow)
    writer.name("detailRetainContentVO")
    detailRetainDataAdapter.toJson(writer, value_.detailRetainContentVO)
    writer.endObject()
  }
}
