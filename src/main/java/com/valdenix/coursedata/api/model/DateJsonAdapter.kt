/*
 * Converts a Date to and from a JSON object whose month, day and week values are strings. fromJson
 * tracks which keys it saw in a bit mask. If all three keys are present it calls the Date
 * constructor directly; otherwise it uses a reflective constructor cached in constructorRef.
 * toJson always writes all three keys.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**[Date] 的JSON解析器*/
internal class DateJsonAdapter(moshi: Moshi) : JsonAdapter<Date>() {

  /**
   * The position of each name sets what selectName returns: 0 for month, 1 for day and 2 for week,
   * with -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("month", "day", "week")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "month")
  @Volatile
  private var constructorRef: Constructor<Date>? = null

  override fun toString(): String = buildString(26) {
    append("GeneratedJsonAdapter(").append("Date").append(')')
  }

  override fun fromJson(reader: JsonReader): Date {
    var month: String? = null
    var day: String? = null
    var week: String? = null
    // All bits start set, and each key that is read clears its own bit (month 1, day 2, week 4); a
    // repeated key overwrites the value and leaves the mask as it was.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws the error from Util.unexpectedNull rather than falling back to a
        // default value.
        0 -> {
          // month
          month = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month", "month", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          // day
          day = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          // week
          week = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("week", "week", reader)
          mask = mask and (4.inv())
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1, 2 and 4 cleared is -8, so every key arrived. If only month and week came,
    // the mask is -1 & ~1 & ~4 = -6, and the else branch runs.
    return if (mask == -8) {
      Date(
        month = month!!,
        day = day!!,
        week = week!!
      )
    } else {
      // Kotlin's default-arguments constructor takes the int mask and a marker; for each set bit
      // it ignores the null passed in and uses that parameter's default instead.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Date> = this.constructorRef ?:
      (Date::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      })
      localConstructor.newInstance(
        month,
        day,
        week,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Date?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("month")
    stringAdapter.toJson(writer, value_.month)
    writer.name("day")
    stringAdapter.toJson(writer, value_.day)
    writer.name("week")
    stringAdapter.toJson(writer, value_.week)
    writer.endObject()
  }
}
