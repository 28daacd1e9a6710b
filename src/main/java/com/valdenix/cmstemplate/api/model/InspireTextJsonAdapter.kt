/*
 * Converts InspireText to and from a JSON object holding one list of strings, skipping any other
 * names while reading. Reading inspireTextList clears bit 0 of a mask. If the list was absent, a
 * cached defaults constructor receives the mask so the list defaults to empty.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InspireTextJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InspireText>() {
  private val options: JsonReader.Options = JsonReader.Options.of("inspireTextList")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "inspireTextList")

  @Volatile
  private var constructorRef: Constructor<InspireText>? = null

  /**
   * 33 is the exact length: a 21-character prefix, the 11-character name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("InspireText").append(')') }

  override fun fromJson(reader: JsonReader): InspireText {
    var inspireTextList: List<String>? = null
    // Bit 0 cleared means the list was read; -2 is exactly that state, and any other value means
    // the field was missing.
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
          // A JSON null for the list throws instead of defaulting to an empty list.
          inspireTextList = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("inspireTextList", "inspireTextList", reader)
          mask = mask and 1.inv()
        }
      }
    }
    reader.endObject()
    // For example, an empty object {} leaves the mask at -1, so the defaults constructor builds
    // InspireText with emptyList().
    if (mask == -2) {
      return InspireText(inspireTextList!!)
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InspireText> = this.constructorRef ?:
          InspireText::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(inspireTextList, mask, /* DefaultConstructorMarker */
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: InspireText?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("inspireTextList")
    listOfStringAdapter.toJson(writer, value_.inspireTextList)
    writer.endObject()
  }
}
