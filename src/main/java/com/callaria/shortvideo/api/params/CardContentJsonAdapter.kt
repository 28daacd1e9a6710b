/*
 * Converts CardContent to and from a JSON object keyed contentId, cardCode and contentType.
 * fromJson tracks which of the three keys appeared in a bitmask. When all appeared it calls the
 * constructor directly; otherwise it uses a cached reflective constructor so absent properties
 * take the defaults CardContent declares. toJson writes all three keys in a fixed order.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * // GENERATED CODE - DO NOT MODIFY BY HAND
 * ```
 */
class CardContentJsonAdapter(moshi: Moshi) : JsonAdapter<CardContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contentId", "cardCode",
      "contentType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contentId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "contentType")

  @Volatile
  private var constructorRef: Constructor<CardContent>? = null

  /**
   * Capacity 33 equals 21 prefix characters, 11 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CardContent").append(')') }

  override fun fromJson(reader: JsonReader): CardContent {
    var contentId: String? = null
    var cardCode: String? = null
    // contentType starts at 0, not null, because it is handed to a primitive int parameter on the
    // reflective path.
    var contentType: Int? = 0
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any name not listed.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
              "contentId", reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          cardCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardCode",
              "cardCode", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          contentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
              "contentType", reader)
          mask = mask and (1 shl 2).inv()
        }
      }
    }
    reader.endObject()

    // 0xfffffff8 clears the low three bits. Given only a contentId key, mask ends as 0xfffffffe,
    // so bits 1 and 2 stay set and cardCode and contentType take their defaults.
    return if (mask == 0xfffffff8.toInt()) {
      // Non-null value for all parameters: use the public constructor directly

      CardContent(
      contentId = contentId!!,
      cardCode = cardCode!!,
      contentType = contentType!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor

      val localConstructor: Constructor<CardContent> = this.constructorRef ?:
          CardContent::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter required by the constructor lookup above.
      localConstructor.newInstance(
      contentId,
      cardCode,
      contentType,
      mask,
      null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CardContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentId")
    stringAdapter.toJson(writer, value_.contentId)
    writer.name("cardCode")
    stringAdapter.toJson(writer, value_.cardCode)
    writer.name("contentType")
    intAdapter.toJson(writer, value_.contentType)
    writer.endObject()
  }
}
