/*
 * Reads and writes SubjectV2ConsultData as a JSON object with the keys card and padCard. fromJson
 * clears mask bit 0 or bit 1 as each key is read and skips unknown keys. When both keys are
 * present it calls the constructor directly. Otherwise it uses the cached default-argument
 * constructor, so missing fields become empty strings. toJson writes both keys and throws on a
 * null value.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectV2ConsultDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubjectV2ConsultData>() {
  /**
   * Index 0 is card and index 1 is padCard; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("card", "padCard")

  /**
   * This one String adapter serves both properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "card")

  @Volatile
  private var constructorRef: Constructor<SubjectV2ConsultData>? = null

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("SubjectV2ConsultData").append(')')
  }

  override fun fromJson(reader: JsonReader): SubjectV2ConsultData {
    var card: String? = null
    var padCard: String? = null
    // Each cleared bit marks a property that was read from the JSON
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of yielding the empty-string default.
          card = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("card", "card",
              reader)
          mask = mask and 1.inv()
        }
        1 -> {
          padCard = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("padCard",
              "padCard", reader)
          mask = mask and 2.inv()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, which means both keys were read.
    return if (mask == -4) {
      SubjectV2ConsultData(
          card = card as String,
          padCard = padCard as String,
      )
    } else {
      // If only card is present, mask is -3, so bit 1 stays set and padCard takes its default "".
      // The trailing null fills the marker parameter.
      val localConstructor: Constructor<SubjectV2ConsultData> =
          this.constructorRef ?: SubjectV2ConsultData::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          card,
          padCard,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubjectV2ConsultData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card")
    stringAdapter.toJson(writer, value_.card)
    writer.name("padCard")
    stringAdapter.toJson(writer, value_.padCard)
    writer.endObject()
  }
}
