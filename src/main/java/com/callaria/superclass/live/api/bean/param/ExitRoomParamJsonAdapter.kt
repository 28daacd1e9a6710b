/*
 * Converts ExitRoomParam to and from a JSON object keyed by its property names. fromJson matches
 * keys against the options table, reads values through one string adapter, and tracks which
 * properties were present in a bit mask. That mask selects either the primary constructor or a
 * cached reflected defaults constructor. toJson writes all four properties, defaults included.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class ExitRoomParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExitRoomParam>() {
  /**
   * Index order here must match the when branches and mask bits in fromJson: 0 clazzLessonNumber,
   * 1 client, 2 userId, 3 liveType.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clazzLessonNumber",
      "client", "userId", "liveType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "clazzLessonNumber")

  @Volatile
  private var constructorRef: Constructor<ExitRoomParam>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ExitRoomParam").append(')')
  }

  override fun fromJson(reader: JsonReader): ExitRoomParam {
    var clazzLessonNumber: String? = null
    var client: String? = null
    var userId: String? = null
    var liveType: String? = null
    // Each cleared bit marks a property read from JSON; set bits fall back to defaults
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields in the payload are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any property throws instead of falling back to the default.
          clazzLessonNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzLessonNumber",
              "clazzLessonNumber", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          client = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("client", "client",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          liveType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveType",
              "liveType", reader)
          mask0 = mask0 and 8.inv()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with the low four bits cleared, meaning every property was read, so the plain
    // constructor suffices.
    if (mask0 == -16) {
      return ExitRoomParam(clazzLessonNumber as String, client as String, userId as String, liveType as String)
    } else {
      val localConstructor = constructorRef ?:
          ExitRoomParam::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Set mask bits tell the constructor which parameters take defaults; for example, reading
      // only userId gives mask0 -5, so the other three become empty strings.
      return localConstructor.newInstance(clazzLessonNumber, client, userId, liveType, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExitRoomParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clazzLessonNumber")
    stringAdapter.toJson(writer, value_.clazzLessonNumber)
    writer.name("client")
    stringAdapter.toJson(writer, value_.client)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("liveType")
    stringAdapter.toJson(writer, value_.liveType)
    writer.endObject()
  }
}
