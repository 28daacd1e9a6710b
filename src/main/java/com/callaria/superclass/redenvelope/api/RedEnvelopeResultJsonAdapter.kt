/*
 * Converts RedEnvelopeResult to and from JSON with a single "coins" field. fromJson tracks in a
 * bitmask whether coins appeared. It then either calls the constructor directly or uses a defaults
 * constructor that is looked up by reflection and cached.
 */
package com.callaria.superclass.redenvelope.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RedEnvelopeResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RedEnvelopeResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coins")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "mCoins")

  /**
   * Volatile so a cached constructor is visible across threads; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RedEnvelopeResult>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RedEnvelopeResult").append(')')
    }

  override fun fromJson(reader: JsonReader): RedEnvelopeResult {
    var mCoins: Int? = 0
    // All bits set means every field is missing; clearing bit 0 marks coins as read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for coins throws instead of falling back to the default 0.
          mCoins = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mCoins", "coins",
              reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so extra server fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {} leaves mask0 at -1, so the defaults constructor receives mask -1 and sets
    // coins to 0.
    return if (mask0 == 0xfffffffe.toInt()) {
      RedEnvelopeResult(
        mCoins = mCoins!!
      )
    } else {
      val localConstructor: Constructor<RedEnvelopeResult> = this.constructorRef ?:
          RedEnvelopeResult::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
          mCoins,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RedEnvelopeResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coins")
    intAdapter.toJson(writer, value_.mCoins)
    writer.endObject()
  }
}
