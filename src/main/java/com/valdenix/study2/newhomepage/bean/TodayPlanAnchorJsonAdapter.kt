/*
 * Converts TodayPlanAnchor to and from a JSON object with three integer keys, all read through one
 * shared Int adapter. fromJson records which keys it saw as cleared bits in mask0. With all keys
 * present it calls the constructor directly. Otherwise it calls the Kotlin default-argument
 * constructor, so missing fields take their declared -1 defaults. toJson always writes all three
 * keys.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayPlanAnchorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TodayPlanAnchor>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stageIdx", "weekIdx",
      "dayOfWeekIdx")

  /**
   * One Int adapter serves all three fields; the name passed to it is only the first field's.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "stageIdx")

  @Volatile
  private var constructorRef: Constructor<TodayPlanAnchor>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TodayPlanAnchor").append(')') }

  override fun fromJson(reader: JsonReader): TodayPlanAnchor {
    // These zeros are placeholders only. When a key is missing its bit stays set, and the default
    // constructor ignores the passed 0 in favour of the -1 default.
    var stageIdx: Int? = 0
    var weekIdx: Int? = 0
    var dayOfWeekIdx: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws rather than falling back to the default; only an absent key gets
          // the default.
          stageIdx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stageIdx",
              "stageIdx", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          weekIdx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weekIdx", "weekIdx",
              reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          dayOfWeekIdx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayOfWeekIdx",
              "dayOfWeekIdx", reader)
          mask0 = mask0 and 0x4.inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // All three properties were present, so no defaults are needed.
    return if (mask0 == 0xfffffff8.toInt()) {
      TodayPlanAnchor(
        stageIdx = stageIdx!!,
        weekIdx = weekIdx!!,
        dayOfWeekIdx = dayOfWeekIdx!!
      )
    } else {
      // Example: {"weekIdx": 3} leaves mask0 = 0xfffffffd, so this constructor yields stageIdx =
      // -1, weekIdx = 3 and dayOfWeekIdx = -1.
      val localConstructor = constructorRef ?: TodayPlanAnchor::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The final null fills the marker parameter that only exists to tell this constructor apart
      // from the public one.
      localConstructor.newInstance(
          stageIdx,
          weekIdx,
          dayOfWeekIdx,
          mask0,
          null
      )
    }
  }

  /**
   * Fields holding -1 are still written out, so a round trip keeps every index value as it was.
   */
  override fun toJson(writer: JsonWriter, value_: TodayPlanAnchor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stageIdx")
    intAdapter.toJson(writer, value_.stageIdx)
    writer.name("weekIdx")
    intAdapter.toJson(writer, value_.weekIdx)
    writer.name("dayOfWeekIdx")
    intAdapter.toJson(writer, value_.dayOfWeekIdx)
    writer.endObject()
  }
}
