/*
 * Reads and writes ClazzReportParam as a JSON object with three string keys for Moshi. fromJson
 * walks the object once, storing each known key through the shared string adapter and clearing one
 * bit of mask0 for it. After the object ends, the mask chooses between the plain constructor and a
 * reflective call to the Kotlin default-argument constructor, which is cached in constructorRef.
 * toJson writes the same three keys in a fixed order.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzReportParamJsonAdapter(moshi: Moshi) : JsonAdapter<ClazzReportParam>() {

  private val options: JsonReader.Options = JsonReader.Options.of("userId",
      "roomNumber", "clazzLessonNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  @Volatile
  private var constructorRef: Constructor<ClazzReportParam>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ClazzReportParam)"

  override fun fromJson(reader: JsonReader): ClazzReportParam {
    var userId: String? = null
    var roomNumber: String? = null
    var clazzLessonNumber: String? = null
    // Bit 0 stands for userId, bit 1 for roomNumber and bit 2 for clazzLessonNumber. Starting at
    // -1 marks all three as missing, and each key read clears its bit, so a duplicate key only
    // overwrites the stored value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = stringAdapter.fromJson(reader)
          if (userId == null) {
            throw Util.unexpectedNull("userId", "userId", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          roomNumber = stringAdapter.fromJson(reader)
          if (roomNumber == null) {
            throw Util.unexpectedNull("roomNumber", "roomNumber", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          clazzLessonNumber = stringAdapter.fromJson(reader)
          if (clazzLessonNumber == null) {
            throw Util.unexpectedNull("clazzLessonNumber", "clazzLessonNumber", reader)
          }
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
    // Example: reading all three keys leaves -1 with its low three bits cleared, which is exactly
    // 0xfffffff8. Any missing key leaves its bit set, and the code falls through to the reflective
    // path.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present, take fast path.
      ClazzReportParam(
          userId = userId as String,
          roomNumber = roomNumber as String,
          clazzLessonNumber = clazzLessonNumber as String
      )
    } else {
      // The set bits of mask0 tell this constructor which parameters take their declared defaults.
      // The lookup is cached, and concurrent first calls may each look it up before one of them is
      // stored.
      val localConstructor = this.constructorRef ?: ClazzReportParam::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
      localConstructor.newInstance(
          userId,
          roomNumber,
          clazzLessonNumber,
          mask0,
          /* DefaultConstructorMarker */null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClazzReportParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("roomNumber")
    stringAdapter.toJson(writer, value_.roomNumber)
    writer.name("clazzLessonNumber")
    stringAdapter.toJson(writer, value_.clazzLessonNumber)
    writer.endObject()
  }
}
