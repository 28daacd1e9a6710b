/*
 * Reads and writes PinActionResponse as a JSON object with the single key actionResult, using
 * Moshi's primitive boolean adapter. fromJson records in bit 0 of mask whether the key appeared.
 * If it did, fromJson calls the constructor directly; if not, it uses the cached reflective
 * defaults constructor. Unknown keys are skipped in both cases.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PinActionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PinActionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("actionResult")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "actionResult")

  @Volatile
  private var constructorRef: Constructor<PinActionResponse>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PinActionResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): PinActionResponse {
    // Starts as false, not null, because the defaults constructor takes a primitive boolean and
    // cannot be passed null.
    var actionResult: Boolean? = false
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          actionResult = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionResult",
              "actionResult", reader)
          mask = mask and (0xffffffff.toInt() - 0x00000001)
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, which means actionResult was read.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PinActionResponse(
          actionResult = actionResult as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PinActionResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      // When the key is absent, bit 0 stays set, so the constructor ignores the false placeholder
      // and applies the property default.
      return localConstructor.newInstance(
          actionResult,
          mask,
          null
      )
    }
  }

  /**
   * Writes actionResult even when it equals the default false.
   */
  override fun toJson(writer: JsonWriter, value_: PinActionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("actionResult")
    booleanAdapter.toJson(writer, value_.actionResult)
    writer.endObject()
  }
}
