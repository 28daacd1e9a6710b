/*
 * Converts PosterVideo to and from JSON objects through Moshi. fromJson matches each name against
 * a fixed option list, stores the value, and clears that field's bit in an int mask. It then
 * builds the object one of two ways: with the primary constructor if all seven fields arrived, or
 * with Kotlin's defaults constructor, looked up by reflection and cached, so missing fields take
 * their declared defaults. toJson writes every field in a fixed order, and the option order must
 * stay in step with the when branches and mask bits.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PosterVideoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PosterVideo>() {
  /**
   * Each name's position is the index that selectName returns and the branch that handles it, so
   * "vodUrl" at index 2 fills urlH265.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coverUrl",
      "url", "vodUrl", "length", "videoStyle", "width", "height")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "coverUrl")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "length")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "videoStyle")

  /**
   * Volatile lets a constructor cached by one thread be seen by others; two threads racing only
   * repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PosterVideo>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PosterVideo").append(')') }

  override fun fromJson(reader: JsonReader): PosterVideo {
    var coverUrl: String? = null
    var url: String? = null
    var urlH265: String? = null
    var length: Long = 0L
    var videoStyle: Int = 0
    var width: Int = 0
    var height: Int = 0
    // All bits start set, and each field read clears its own bit, bit 0 for coverUrl through bit 6
    // for height; reading only url and length gives -1 and ~2 and ~8 = -11.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options, so unknown keys are skipped with their
      // values.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to the default "".
          coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrl",
              "coverUrl", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          urlH265 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlH265",
              "vodUrl", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          length = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length",
              reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          videoStyle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoStyle",
              "videoStyle", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
              reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height",
              reader)
          mask0 = mask0 and 0x40.inv()
        }
      }
    }
    reader.endObject()
    // -128 is -1 with the low seven bits cleared, meaning every field was read, which makes the
    // non-null assertions hold.
    if (mask0 == -128) {
      return PosterVideo(
        coverUrl!!,
        url!!,
        urlH265!!,
        length,
        videoStyle,
        width,
        height
      )
    } else {
      // The defaults constructor gets the mask, and every set bit makes Kotlin substitute that
      // parameter's default for the null or zero passed here.
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<PosterVideo> = this.constructorRef ?:
          PosterVideo::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      return localConstructor.newInstance(
          coverUrl,
          url,
          urlH265,
          length,
          videoStyle,
          width,
          height,
          mask0,
          null
      )
    }
  }

  /**
   * Nulls are rejected here, so nullable values need the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: PosterVideo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven names are always written, so reading this output back takes the mask -128 path.
    writer.beginObject()
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("vodUrl")
    stringAdapter.toJson(writer, value_.urlH265)
    writer.name("length")
    longAdapter.toJson(writer, value_.length)
    writer.name("videoStyle")
    intAdapter.toJson(writer, value_.videoStyle)
    writer.name("width")
    intAdapter.toJson(writer, value_.width)
    writer.name("height")
    intAdapter.toJson(writer, value_.height)
    writer.endObject()
  }
}
