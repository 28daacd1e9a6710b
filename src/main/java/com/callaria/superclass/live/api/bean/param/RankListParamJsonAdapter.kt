/*
 * Reads and writes RankListParam as a JSON object for Moshi. fromJson matches each key to an index
 * in options, parses its value with one shared string adapter and clears one bit of mask per field
 * seen. With all four fields seen it calls the primary constructor. Otherwise it passes mask to
 * Kotlin's synthetic defaults constructor, cached in constructorRef after one reflective lookup,
 * so missing fields become empty strings. toJson always writes all four fields in the same order.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RankListParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RankListParam>() {
  /**
   * The order here sets the selectName indices, from 0 for roomNumber to 3 for liveId, which the
   * when branches and the mask bits rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("roomNumber", "subRoomNumber",
      "userNumber", "liveId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "roomNumber")

  /**
   * Cached synthetic constructor. It is volatile so other threads see it once it is set; a race
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RankListParam>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("RankListParam").append(')')
    }

  override fun fromJson(reader: JsonReader): RankListParam {
    var roomNumber: String? = null
    var subRoomNumber: String? = null
    var userNumber: String? = null
    var liveId: String? = null
    // Every bit starts set. Reading a field clears its bit, and any bit still set at the end
    // selects the declared default for that parameter.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
        0 -> {
              // A JSON null throws here instead of falling back to the empty default.
              roomNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomNumber", "roomNumber", reader)
              mask = mask and (1.inv())
            }
        1 -> {
              subRoomNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subRoomNumber", "subRoomNumber", reader)
              mask = mask and (2.inv())
            }
        2 -> {
              userNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNumber", "userNumber", reader)
              mask = mask and (4.inv())
            }
        3 -> {
              liveId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveId", "liveId", reader)
              mask = mask and (8.inv())
            }
      }
    }
    reader.endObject()
    // -16 means bits 0 to 3 are all cleared, so every field was read.
    return if (mask == -16) {
      RankListParam(
          roomNumber = roomNumber as String,
          subRoomNumber = subRoomNumber as String,
          userNumber = userNumber as String,
          liveId = liveId as String
      )
    } else {
      // For example, input holding only liveId leaves mask at -9, with bits 0 to 2 set.
      // roomNumber, subRoomNumber and userNumber then become empty strings, and the nulls passed
      // for them are ignored.
      val localConstructor = constructorRef ?:
          RankListParam::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          roomNumber,
          subRoomNumber,
          userNumber,
          liveId,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RankListParam?) {
    if (value_ == null) {
      // To write a null value, callers must wrap this adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("roomNumber")
    stringAdapter.toJson(writer, value_.roomNumber)
    writer.name("subRoomNumber")
    stringAdapter.toJson(writer, value_.subRoomNumber)
    writer.name("userNumber")
    stringAdapter.toJson(writer, value_.userNumber)
    writer.name("liveId")
    stringAdapter.toJson(writer, value_.liveId)
    writer.endObject()
  }
}
