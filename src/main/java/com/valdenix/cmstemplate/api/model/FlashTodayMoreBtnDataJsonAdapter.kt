/*
 * Converts FlashTodayMoreBtnData to and from a JSON object holding the strings "title" and
 * "jumpUrl". fromJson accepts the fields in any order, skips unknown names, and records in a
 * bitmask which fields it read. It then calls the plain constructor or a cached reflective one
 * that also receives the mask. toJson writes both fields under the names fromJson matches.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION",
    "ArrayInDataClass",
    "EnumEntryName",
    "RedundantVisibilityModifier",
    "UnusedImport",
)
public class FlashTodayMoreBtnDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FlashTodayMoreBtnData>() {
  /**
   * selectName returns a name's index in this list, so this order must match the when branches in
   * fromJson; names not in the list give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "jumpUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The capacity 43 is the label's exact length: 21 characters of prefix, 21 of class name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FlashTodayMoreBtnData").append(')') }

  public override fun fromJson(reader: JsonReader): FlashTodayMoreBtnData {
    var title: String? = null
    var jumpUrl: String? = null
    // Every bit starts set, and reading a field clears its bit: title clears bit 0 and jumpUrl
    // clears bit 1.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
              "jumpUrl", reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both fields clears bits 0 and 1 of -1, which leaves 0xfffffffc; if only title is
    // read the mask is 0xfffffffe, so the reflective branch runs.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      FlashTodayMoreBtnData(
        title = title as String,
        jumpUrl = jumpUrl as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FlashTodayMoreBtnData> = this.constructorRef ?:
          FlashTodayMoreBtnData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A field that was never read is passed as null with its mask bit still set, and the final
      // null fills the marker parameter.
      localConstructor.newInstance(
          title,
          jumpUrl,
        mask0,
        null
      ) as FlashTodayMoreBtnData
    }
  }

  /**
   * Holds the constructor after the first lookup; volatile makes a stored value visible to other
   * threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FlashTodayMoreBtnData>? = null

  public override fun toJson(writer: JsonWriter, value_: FlashTodayMoreBtnData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.endObject()
  }
}
