/*
 * Reads and writes SubmitInnerCodeParam as a JSON object with one property through Moshi. A single
 * mask bit records whether feedBackCode was present. If it was missing, the class's default of -1
 * is applied through a reflectively found constructor cached in constructorRef.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubmitInnerCodeParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubmitInnerCodeParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("feedBackCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "feedBackCode")

  @Volatile
  private var constructorRef: Constructor<SubmitInnerCodeParam>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SubmitInnerCodeParam").append(')')
  }

  override fun fromJson(reader: JsonReader): SubmitInnerCodeParam {
    // This 0 is only a placeholder: when the name is missing, the mask stays -1 and the
    // default-filling constructor replaces it with -1.
    var feedBackCode: Int? = 0
    // Bit 0 is cleared once feedBackCode has been read; if still set, the constructor default applies.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          feedBackCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedBackCode",
              "feedBackCode", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is 0xfffffffe, meaning bit 0 was cleared: a value was read, so the plain constructor is
    // enough. For example, {"feedBackCode":3} gives 3, while {} takes the else branch and yields
    // -1.
    if (mask == -2) {
      return SubmitInnerCodeParam(
        feedBackCode!!
      )
    } else {
      val localConstructor: Constructor<SubmitInnerCodeParam> = this.constructorRef ?:
          SubmitInnerCodeParam::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      return localConstructor.newInstance(
          feedBackCode,
          mask,
          null
      )
    }
  }

  /**
   * Writes feedBackCode even when it holds the default -1; a null value is rejected as in the
   * other adapter.
   */
  override fun toJson(writer: JsonWriter, value_: SubmitInnerCodeParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("feedBackCode")
    intAdapter.toJson(writer, value_.feedBackCode)
    writer.endObject()
  }
}
