/*
 * Maps CorrectionTimesData to and from a JSON object of four integer counters, all read and
 * written through one int adapter. fromJson clears one mask bit per recognised name, skips unknown
 * names together with their values, and rejects an explicit JSON null for any counter. When all
 * four low bits are cleared, it uses the plain constructor. If any name is missing, it uses the
 * cached default-argument constructor so the data class defaults fill the gaps. toJson writes all
 * four names in declaration order.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class CorrectionTimesDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CorrectionTimesData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("freeTimes", "buyTimes",
      "useTimes", "remainTimes")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "freeTimes")

  @Volatile
  private var constructorRef: Constructor<CorrectionTimesData>? = null

  /**
   * Capacity 41 equals the length of the resulting string.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CorrectionTimesData").append(')') }

  override fun fromJson(reader: JsonReader): CorrectionTimesData {
    // These starting values are placeholders. The plain constructor is reached only when all four
    // counters were read, and the default-argument constructor ignores any argument whose mask bit
    // is still set.
    var freeTimes: Int? = 0
    var buyTimes: Int? = freeTimes
    var useTimes: Int? = buyTimes
    var remainTimes: Int? = useTimes
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated name overwrites the earlier value, and clearing a bit that is already clear
          // changes nothing.
          freeTimes = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("freeTimes", "freeTimes", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          buyTimes = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("buyTimes", "buyTimes", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          useTimes = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("useTimes", "useTimes", reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          remainTimes = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("remainTimes", "remainTimes", reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 3 from -1 gives -16. JSON holding only freeTimes and useTimes leaves
    // mask0 at -6, so buyTimes and remainTimes take their default of 0.
    return if (mask0 == -16) {
      CorrectionTimesData(
        freeTimes = freeTimes!!,
        buyTimes = buyTimes!!,
        useTimes = useTimes!!,
        remainTimes = remainTimes!!
      )
    } else {
      // The lookup matches four ints, the mask and a marker. A race between threads only repeats
      // the lookup before the volatile write.
      val localConstructor = constructorRef ?:
          CorrectionTimesData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      localConstructor.newInstance(
        freeTimes,
        buyTimes,
        useTimes,
        remainTimes,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: CorrectionTimesData?) {
    // A null value is refused here; nullable output needs the nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("freeTimes")
    intAdapter.toJson(writer, value.freeTimes)
    writer.name("buyTimes")
    intAdapter.toJson(writer, value.buyTimes)
    writer.name("useTimes")
    intAdapter.toJson(writer, value.useTimes)
    writer.name("remainTimes")
    intAdapter.toJson(writer, value.remainTimes)
    writer.endObject()
  }
}
