/*
 * Converts CourseVideo to and from a JSON object with five keys. fromJson matches each key by its
 * position in options, decodes the value with a per-type adapter obtained from Moshi, and records
 * in a bitmask which fields appeared. The mask then chooses between the primary constructor and a
 * cached reflective defaults constructor. toJson writes all five keys in a fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

// JSON adapter for CourseVideo; resolves each field's JsonAdapter via the
// Moshi instance.
public class CourseVideoJsonAdapter(moshi: Moshi) : JsonAdapter<CourseVideo>() {
  /**
   * The capacity of 33 is exactly the length of GeneratedJsonAdapter(CourseVideo).
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CourseVideo").append(')')
  }

  // Lazily-cached reflective constructor used when not every field was set.
  @Volatile
  private var constructorRef: Constructor<CourseVideo>? = null

  /**
   * Order matters: selectName returns an index into this list, and the fromJson branches expect
   * videoId at 0 through courseVideoAspectRatio at 4.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("videoId", "videoUrl", "firstFrameUrl", "coverUrl",
      "courseVideoAspectRatio")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "videoId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "videoUrl")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "courseVideoAspectRatio")

  public override fun fromJson(reader: JsonReader): CourseVideo {
    // When a key is missing, the starting 0 is only a placeholder, because the defaults
    // constructor substitutes the declared default.
    var videoId: Long = 0L
    // Strings stay null until read, and a null reaches the defaults constructor only for a field
    // whose mask bit is still set.
    var videoUrl: String? = null
    var firstFrameUrl: String? = null
    var coverUrl: String? = null
    var courseVideoAspectRatio: Float = 0f
    // Each cleared bit marks a field that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value for a non-nullable type throws here rather than being
        // skipped, so a present `videoId: null` fails fast.
        0 -> {
          videoId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoId", "videoId",
              reader)
          // This clears bit 0, and later branches clear bits 1 to 4. A duplicate key overwrites
          // the value and clears the same bit again.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          videoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoUrl",
              "videoUrl", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          firstFrameUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstFrameUrl",
              "firstFrameUrl", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrl",
              "coverUrl", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          courseVideoAspectRatio = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("courseVideoAspectRatio", "courseVideoAspectRatio", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown keys are dropped together with their whole value, including nested objects.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field was present: call the constructor directly.
    if (mask0 == 0xffffffe0.toInt()) {
      // The casts hold because a string's bit is cleared only after a non-null value was stored.
      return CourseVideo(
          videoId = videoId,
          videoUrl = videoUrl as String,
          firstFrameUrl = firstFrameUrl as String,
          coverUrl = coverUrl as String,
          courseVideoAspectRatio = courseVideoAspectRatio
      )
    }
    // Fallback: reflective construction through the synthetic defaults
    // constructor (extra mask int + DefaultConstructorMarker) so missing
    // fields get their default values.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<CourseVideo> = this.constructorRef ?:
        CourseVideo::class.java.getDeclaredConstructor(Long::class.java, String::class.java,
        String::class.java, String::class.java, Float::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Set bits in mask0 tell the constructor which arguments to replace with defaults. For
    // example, JSON with only videoId gives mask0 0xfffffffe, so the three URLs become empty
    // strings and the ratio becomes 0f.
    return localConstructor.newInstance(
        videoId,
        videoUrl,
        firstFrameUrl,
        coverUrl,
        courseVideoAspectRatio,
        mask0,
        null
    )
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: CourseVideo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value equals the default, so an empty videoUrl appears as
    // an empty string.
    writer.beginObject()
    writer.name("videoId")
    longAdapter.toJson(writer, value_.videoId)
    writer.name("videoUrl")
    stringAdapter.toJson(writer, value_.videoUrl)
    writer.name("firstFrameUrl")
    stringAdapter.toJson(writer, value_.firstFrameUrl)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.name("courseVideoAspectRatio")
    floatAdapter.toJson(writer, value_.courseVideoAspectRatio)
    writer.endObject()
  }
}
