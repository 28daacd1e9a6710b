/*
 * Reads and writes EmotionConfig as a JSON object holding the int fields normalMin and goodMin
 * through one shared int adapter. fromJson tracks which names appeared in a two-bit mask, skipping
 * unknown names and throwing on explicit nulls. It then uses the plain constructor when both names
 * appeared, or a cached reflective default-argument constructor otherwise. toJson emits both names
 * in a fixed order and refuses a null value.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class EmotionConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EmotionConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("normalMin", "goodMin")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "normalMin")

  @Volatile
  private var constructorRef: Constructor<EmotionConfig>? = null

  /**
   * Capacity 35 equals the length of the resulting string.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("EmotionConfig").append(')') }

  override fun fromJson(reader: JsonReader): EmotionConfig {
    var normalMin: Int? = 0
    var goodMin: Int? = normalMin
    // Bit 0 tracks normalMin and bit 1 tracks goodMin; a bit still set means that parameter takes
    // its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          normalMin = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("normalMin", "normalMin", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          goodMin = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("goodMin", "goodMin", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading only goodMin gives -1 and not 2 = -3, so the reflective constructor fills normalMin
    // with its default of 0.
    return if (mask0 == -4) {
      EmotionConfig(
        normalMin = normalMin!!,
        goodMin = goodMin!!
      )
    } else {
      // The parameters are the two ints, the mask and a marker slot passed as null. The
      // constructor is cached after the first lookup, so later calls skip reflection.
      val localConstructor = constructorRef ?:
          EmotionConfig::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
        normalMin,
        goodMin,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: EmotionConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("normalMin")
    intAdapter.toJson(writer, value.normalMin)
    writer.name("goodMin")
    intAdapter.toJson(writer, value.goodMin)
    writer.endObject()
  }
}
