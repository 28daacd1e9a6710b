/*
 * Reads and writes ExpansionInfoParam as a JSON object for Moshi. fromJson matches each key to an
 * index in options and parses its value with the shared int or string adapter. It also clears one
 * bit of mask for each field it sees. If all four fields were seen, it calls the primary
 * constructor. Otherwise it passes mask to Kotlin's synthetic defaults constructor, looked up by
 * reflection once and cached in constructorRef, so unseen fields get their declared defaults.
 * toJson always writes all four fields in the same order.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExpansionInfoParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExpansionInfoParam>() {
  /**
   * The order here fixes the indices that selectName returns, from 0 for verticalTeamType to 3 for
   * clazzLessonNumber; the when branches and the mask bits both depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("verticalTeamType",
      "businessType", "userId", "clazzLessonNumber")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "verticalTeamType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  /**
   * Caches the synthetic constructor. It is volatile so a lookup done on one thread is seen by
   * others; two threads racing only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ExpansionInfoParam>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ExpansionInfoParam").append(')')
    }

  override fun fromJson(reader: JsonReader): ExpansionInfoParam {
    // The placeholder 0 is used only if the field is read, which overwrites it. Otherwise its mask
    // bit makes the defaults constructor ignore it.
    var verticalTeamType: Int? = 0
    var businessType: Int? = 0
    var userId: String? = null
    var clazzLessonNumber: String? = null
    // Bits 0 to 3 stay set for fields not yet read. A set bit tells the defaults constructor to
    // use the declared default for that parameter.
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
              // A JSON null here throws instead of falling back to the default, because the
              // property type is non-null.
              verticalTeamType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verticalTeamType", "verticalTeamType", reader)
              mask = mask and (1.inv())
            }
        1 -> {
              businessType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("businessType", "businessType", reader)
              mask = mask and (2.inv())
            }
        2 -> {
              userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
              mask = mask and (4.inv())
            }
        3 -> {
              clazzLessonNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzLessonNumber", "clazzLessonNumber", reader)
              mask = mask and (8.inv())
            }
      }
    }
    reader.endObject()
    // -16 is -1 with the low four bits cleared, which happens only when every field was present.
    return if (mask == -16) {
      ExpansionInfoParam(
          verticalTeamType = verticalTeamType!!,
          businessType = businessType!!,
          userId = userId as String,
          clazzLessonNumber = clazzLessonNumber as String
      )
    } else {
      // For example, input holding only userId leaves mask at -5, with bits 0, 1 and 3 set.
      // verticalTeamType and businessType then become -1, and clazzLessonNumber becomes empty.
      val localConstructor = constructorRef ?:
          ExpansionInfoParam::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          verticalTeamType,
          businessType,
          userId,
          clazzLessonNumber,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExpansionInfoParam?) {
    if (value_ == null) {
      // To write a null value, callers must wrap this adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verticalTeamType")
    intAdapter.toJson(writer, value_.verticalTeamType)
    writer.name("businessType")
    intAdapter.toJson(writer, value_.businessType)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("clazzLessonNumber")
    stringAdapter.toJson(writer, value_.clazzLessonNumber)
    writer.endObject()
  }
}
