/*
 * Reads and writes ClickItemWrapper as a JSON object with the keys aiCardCase, cardType and
 * ishistorical. It uses one Boolean adapter and a single Int adapter shared by both int fields.
 * fromJson tracks which keys appeared in a bitmask. When every key is present it calls the primary
 * constructor. Otherwise it calls a cached reflective constructor that takes the mask, and that
 * constructor supplies the class's declared defaults for the missing keys. toJson always writes
 * all three keys.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClickItemWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClickItemWrapper>() {
  /**
   * Index order here must match the 0, 1 and 2 branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aiCardCase", "cardType",
      "ishistorical")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "aiCardCase")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "cardType")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ClickItemWrapper").append(')') }

  override fun fromJson(reader: JsonReader): ClickItemWrapper {
    // These are only placeholders. A missing key's bit stays set, so the mask constructor uses the
    // declared default instead. For example, cardType becomes
    // AISearchModuleCodeEnum.NONE.moduleCode, not this 0.
    var aiCardCase: Boolean? = false
    var cardType: Int? = 0
    var ishistorical: Int? = 0
    // Example: {"aiCardCase":true} clears only bit 1, leaving -2. That is not -8, so cardType and
    // ishistorical take their defaults.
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
          aiCardCase = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aiCardCase",
              "aiCardCase", reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          cardType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType",
              "cardType", reader)
          mask0 = mask0 and (2).inv()
        }
        2 -> {
          ishistorical = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ishistorical",
              "ishistorical", reader)
          mask0 = mask0 and (4).inv()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 1, 2 and 4 cleared, meaning all three keys were read.
    return if (mask0 == -8) {
      ClickItemWrapper(
        aiCardCase!!,
        cardType!!,
        ishistorical!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ClickItemWrapper> = this.constructorRef ?:
          ClickItemWrapper::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Unboxed placeholders fill every slot; the constructor ignores any slot whose mask bit is
      // set.
      localConstructor.newInstance(aiCardCase,
          cardType, ishistorical, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClickItemWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("aiCardCase")
    booleanAdapter.toJson(writer, value_.aiCardCase)
    writer.name("cardType")
    intAdapter.toJson(writer, value_.cardType)
    writer.name("ishistorical")
    intAdapter.toJson(writer, value_.ishistorical)
    writer.endObject()
  }

  /**
   * Cached after the first partial object and reused by later calls; volatile makes it visible
   * across threads.
   */
  @Volatile
  private var constructorRef: Constructor<ClickItemWrapper>? = null
}
