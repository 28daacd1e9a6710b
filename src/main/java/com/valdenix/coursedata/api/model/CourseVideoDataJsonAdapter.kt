/*
 * Converts CourseVideoData to and from a JSON object with nine keys, sharing one adapter each for
 * strings, longs and ints. fromJson accepts keys in any order and records each one seen by
 * clearing a bit in a mask. When all nine keys arrived it calls the constructor directly;
 * otherwise it uses a reflectively found constructor that takes the mask. toJson writes every
 * property back in a fixed order. The JSON key vodUrl maps to the urlH256 property in both
 * directions.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CourseVideoDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CourseVideoData>() {

  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for
   * videoUrl through 8 for vodUrl, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("videoUrl", "coverUrl", "videoId", "fid", "targetUrl",
      "url", "videoStyle", "length", "vodUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoUrl")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "videoId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "fid")

  /**
   * This is filled on the first object that lacks a key. It is volatile so other threads see the
   * cached constructor; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CourseVideoData>? = null

  /**
   * Capacity 37 is the exact length: 21 characters of prefix, 15 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CourseVideoData").append(')') }

  override fun fromJson(reader: JsonReader): CourseVideoData {
    var videoUrl: String? = null
    var coverUrl: String? = null
    // Primitive fields start at zero rather than null so the reflective call can unbox them when
    // their key is absent.
    var videoId: Long? = 0L
    var fid: Int? = 0
    var targetUrl: String? = null
    var url: String? = null
    var videoStyle: Int? = 0
    var length: Long? = 0L
    var vodUrl: String? = null
    // Every bit starts set, and each key read clears its own bit, from bit 0 for videoUrl through
    // bit 8 for vodUrl.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for any key fails through Util.unexpectedNull instead of falling
          // back to a default. A repeated key overwrites the earlier value.
          videoUrl = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("videoUrl", "videoUrl", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          coverUrl = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("coverUrl", "coverUrl", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          videoId = longAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("videoId", "videoId", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          fid = intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("fid", "fid", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          targetUrl = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("targetUrl", "targetUrl", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          url = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          videoStyle = intAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("videoStyle", "videoStyle", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          length = longAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("length", "length", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // The error names both the property urlH256 and the JSON key vodUrl, because the two
          // differ.
          vodUrl = stringAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("urlH256", "vodUrl", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With bits 0 to 8 cleared the mask is 0xfffffe00. If only coverUrl is missing, bit 1 stays
    // set, the mask is 0xfffffe02 and the reflective path runs.
    return if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      CourseVideoData(
          videoUrl = videoUrl as String,
          coverUrl = coverUrl as String,
          videoId = videoId!!,
          fid = fid!!,
          targetUrl = targetUrl as String,
          url = url as String,
          videoStyle = videoStyle!!,
          length = length!!,
          urlH256 = vodUrl as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<CourseVideoData> = this.constructorRef ?:
          CourseVideoData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask follows the nine values so its set bits tell the constructor which arguments to
      // replace with defaults. The trailing null fills the marker parameter.
      localConstructor.newInstance(
          videoUrl,
          coverUrl,
          videoId,
          fid,
          targetUrl,
          url,
          videoStyle,
          length,
          vodUrl,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected instead of being written as JSON null; wrap the adapter with nullSafe
   * to allow it.
   */
  override fun toJson(writer: JsonWriter, value_: CourseVideoData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("videoUrl")
    stringAdapter.toJson(writer, value_.videoUrl)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.name("videoId")
    longAdapter.toJson(writer, value_.videoId)
    writer.name("fid")
    intAdapter.toJson(writer, value_.fid)
    writer.name("targetUrl")
    stringAdapter.toJson(writer, value_.targetUrl)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("videoStyle")
    intAdapter.toJson(writer, value_.videoStyle)
    writer.name("length")
    longAdapter.toJson(writer, value_.length)
    writer.name("vodUrl")
    stringAdapter.toJson(writer, value_.urlH256)
    writer.endObject()
  }
}
