/*
 * Converts PosterTag to and from a JSON object with three string keys, tracking which keys arrived
 * in a bit mask. When all three arrive it calls the primary constructor; otherwise it uses a
 * cached, reflectively found constructor that fills the missing ones from PosterTag's defaults.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PosterTagJsonAdapter(moshi: Moshi) : JsonAdapter<PosterTag>() {
  /**
   * The index order matches the when branches and the mask bits 1, 2 and 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tagName",
      "tagBackGroundColor", "tagNameColor")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tagName")

  @Volatile
  private var cachedConstructor: Constructor<PosterTag>? = null

  /**
   * 31 is the exact length of GeneratedJsonAdapter(PosterTag): 21 + 9 + 1 characters.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PosterTag").append(')')
  }

  override fun fromJson(reader: JsonReader): PosterTag {
    var tagName: String? = null
    var tagBackGroundColor: String? = null
    var tagNameColor: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws rather than taking the default.
          tagName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagName", "tagName",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          tagBackGroundColor = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tagBackGroundColor", "tagBackGroundColor", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          tagNameColor = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("tagNameColor", "tagNameColor", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        else -> {}
      }
    }
    reader.endObject()
    // All 3 fields present: call the primary constructor directly
    return if (mask0 == 0xfffffff8.toInt()) {
      // 0xfffffff8 is -1 with the low three bits cleared, meaning every key was read.
      PosterTag(
          tagName = tagName!!,
          tagBackGroundColor = tagBackGroundColor!!,
          tagNameColor = tagNameColor!!
      )
    } else {
      // Example: JSON with only tagName leaves mask0 at 0xfffffffe, so bits 1 and 2 make the
      // constructor use the defaults #FF873D and #12FF873D for the two colors.
      val localConstructor: Constructor<PosterTag>? = this.cachedConstructor ?:
          PosterTag::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it
        }
      localConstructor!!.newInstance(tagName, tagBackGroundColor, tagNameColor, mask0, null)
    }
  }

  /**
   * Null input throws; otherwise all three keys are written, so default colors are emitted
   * explicitly.
   */
  override fun toJson(writer: JsonWriter, value_: PosterTag?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tagName")
    stringAdapter.toJson(writer, value_.tagName)
    writer.name("tagBackGroundColor")
    stringAdapter.toJson(writer, value_.tagBackGroundColor)
    writer.name("tagNameColor")
    stringAdapter.toJson(writer, value_.tagNameColor)
    writer.endObject()
  }
}
