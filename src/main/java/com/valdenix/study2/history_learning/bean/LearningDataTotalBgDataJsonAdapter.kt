/*
 * Converts LearningDataTotalBgData to and from a JSON object whose three keys all carry strings
 * and share one String adapter. While reading, a bit mask tracks which keys appeared. If all three
 * appeared, the constructor is called directly. If any is missing, a reflectively found
 * constructor receives the mask and fills each missing field with the class's empty-string
 * default. Writing always emits every key.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LearningDataTotalBgDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<LearningDataTotalBgData>() {
  /**
   * fromJson's branches 0, 1 and 2 correspond to these names by position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gradientColorStart",
      "gradientColorEnd", "imgUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gradientColorStart")

  /**
   * Filled on the first fromJson call that has a missing key and then reused; it is volatile so
   * other threads see the cached value.
   */
  @Volatile
  private var constructorRef: Constructor<LearningDataTotalBgData>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("LearningDataTotalBgData").append(')') }

  override fun fromJson(reader: JsonReader): LearningDataTotalBgData {
    var gradientColorStart: String? = null
    var gradientColorEnd: String? = null
    var imgUrl: String? = null
    // Bits 0 to 2 stand for gradientColorStart, gradientColorEnd and imgUrl, and each one is
    // cleared only after its value has been read successfully.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of keeping the empty default, because the adapter only
          // accepts non-null strings for these keys.
          gradientColorStart = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "gradientColorStart", "gradientColorStart", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          gradientColorEnd = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "gradientColorEnd", "gradientColorEnd", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          imgUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgUrl", "imgUrl",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body holding only imgUrl leaves the mask at -1 & ~4 = 0xfffffffb. Bits 0 and 1
    // stay set, so both colors become "" through the constructor below.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LearningDataTotalBgData(
        gradientColorStart = gradientColorStart as String,
        gradientColorEnd = gradientColorEnd as String,
        imgUrl = imgUrl as String
      )
    }
    val localConstructor: Constructor<LearningDataTotalBgData> = this.constructorRef ?:
        LearningDataTotalBgData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter of the constructor looked up above.
    return localConstructor.newInstance(
        gradientColorStart,
        gradientColorEnd,
        imgUrl,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: LearningDataTotalBgData?) {
    // Nullable values must go through nullSafe(), which handles null before this method is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gradientColorStart")
    stringAdapter.toJson(writer, value_.gradientColorStart)
    writer.name("gradientColorEnd")
    stringAdapter.toJson(writer, value_.gradientColorEnd)
    writer.name("imgUrl")
    stringAdapter.toJson(writer, value_.imgUrl)
    writer.endObject()
  }
}
