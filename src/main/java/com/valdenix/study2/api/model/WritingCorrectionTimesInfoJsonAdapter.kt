/*
 * Converts WritingCorrectionTimesInfo to and from a JSON object with four integer counts. fromJson
 * reads the fields in any order, skips unknown names, and marks in a bitmask which fields were
 * seen. That mask decides whether the plain constructor is used or a reflective one that fills
 * absent fields with their -1 defaults. A field sent as JSON null raises an error rather than
 * taking the default. toJson always writes all four fields in a fixed order.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WritingCorrectionTimesInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WritingCorrectionTimesInfo>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the 0 to 3
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("freeTimes", "buyTimes",
      "useTimes", "remainTimes")

  /**
   * One Int adapter serves all four fields; the "freeTimes" argument only labels it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "freeTimes")

  /**
   * This holds the looked-up constructor after its first use. Concurrent first calls may each do
   * the lookup, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<WritingCorrectionTimesInfo>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("WritingCorrectionTimesInfo").append(')') }

  override fun fromJson(reader: JsonReader): WritingCorrectionTimesInfo {
    // These 0 values are placeholders. For an absent field the mask bit stays set, and the
    // constructor replaces the placeholder with the -1 default.
    var freeTimes: Int? = 0
    var buyTimes: Int? = 0
    var useTimes: Int? = 0
    var remainTimes: Int? = 0

    // Bit i is set while field i is unread, and all 32 bits start set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          freeTimes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeTimes",
              "freeTimes", reader)
          // Clears bit 0 only, so a duplicate key clears it again and the later value overwrites
          // the earlier one.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          buyTimes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buyTimes",
              "buyTimes", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          useTimes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useTimes",
              "useTimes", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          remainTimes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remainTimes",
              "remainTimes", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This matches only when the low four bits are cleared, meaning all fields were present. For
    // example, JSON with only freeTimes and useTimes leaves the mask at 0xfffffffa, so the
    // reflective branch runs and buyTimes and remainTimes become -1.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return WritingCorrectionTimesInfo(
          freeTimes = freeTimes!!,
          buyTimes = buyTimes!!,
          useTimes = useTimes!!,
          remainTimes = remainTimes!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WritingCorrectionTimesInfo> =
          this.constructorRef ?:
          WritingCorrectionTimesInfo::class.java.getDeclaredConstructor(Int::class.java,
          Int::class.java, Int::class.java, Int::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The placeholders and the mask are passed together so the constructor defaults the fields
      // whose bits are still set; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          freeTimes,
          buyTimes,
          useTimes,
          remainTimes,
          mask0,
          null
      )
    }
  }

  /**
   * Defaults are written like any other value, so -1 counts appear in the output.
   */
  override fun toJson(writer: JsonWriter, value_: WritingCorrectionTimesInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("freeTimes")
    intAdapter.toJson(writer, value_.freeTimes)
    writer.name("buyTimes")
    intAdapter.toJson(writer, value_.buyTimes)
    writer.name("useTimes")
    intAdapter.toJson(writer, value_.useTimes)
    writer.name("remainTimes")
    intAdapter.toJson(writer, value_.remainTimes)
    writer.endObject()
  }
}
