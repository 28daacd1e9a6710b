/*
 * Converts ImageInfo to and from JSON objects with Moshi. fromJson reads the six string keys in
 * any order and records in a bit mask which ones arrived. Absent keys then keep their empty-string
 * defaults through the defaults constructor, which is looked up once and cached. toJson writes all
 * six keys in a fixed order.
 */
package com.valdenix.course.schoolinspector.inspectoragain.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ImageInfo>() {
  /**
   * The index in this list is what selectName returns, so the order must match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "width", "height",
      "ratio", "size", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * The volatile field lets other threads see a cached lookup; a racing duplicate lookup only
   * repeats the reflection.
   */
  @Volatile
  private var constructorRef: Constructor<ImageInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(" + "ImageInfo" + ")"

  override fun fromJson(reader: JsonReader): ImageInfo {
    var url: String? = null
    var width: String? = null
    var height: String? = null
    var ratio: String? = null
    var size: String? = null
    var type: String? = null
    // All bits start set, and each key read clears its own bit, bit 0 for url up to bit 5 for
    // type; a body with only url and type leaves 0xffffffde.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected here rather than falling back to the default.
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          width = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          height = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          ratio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio", "ratio",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          size = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When the low six bits are all cleared, every key was present, so the plain constructor is
    // used and none of the casts can meet null.
    if (mask0 == 0xffffffc0.toInt()) {
      return ImageInfo(
          url = url as String,
          width = width as String,
          height = height as String,
          ratio = ratio as String,
          size = size as String,
          type = type as String
      )
    } else {
      // Kotlin's defaults constructor takes the six values, the mask, where a set bit makes that
      // parameter use its default, and a marker argument.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ImageInfo::class.java.getDeclaredConstructor(String::class.java, 
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef =
          it }
      // Unread keys are passed as null, but their still-set mask bits make the constructor use the
      // defaults instead.
      return localConstructor.newInstance(
          url,
          width,
          height,
          ratio,
          size,
          type,
          mask0,
          null
      )
    }
  }

  /**
   * Every field is written, including empty strings, so the output carries all six keys.
   */
  override fun toJson(writer: JsonWriter, value_: ImageInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("width")
    stringAdapter.toJson(writer, value_.width)
    writer.name("height")
    stringAdapter.toJson(writer, value_.height)
    writer.name("ratio")
    stringAdapter.toJson(writer, value_.ratio)
    writer.name("size")
    stringAdapter.toJson(writer, value_.size)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
