/*
 * Converts FloatingData to and from a JSON object with "icon" and "jumpUrl" strings. fromJson
 * accepts either field order, skips unknown names, rejects JSON nulls, and tracks the fields it
 * read in a bitmask. The mask decides between the direct constructor and a cached reflective one
 * that applies empty-string defaults. toJson writes both fields, so its output reads back as an
 * equal object.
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
public class FloatingDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FloatingData>() {
  /**
   * Index 0 is icon and index 1 is jumpUrl; the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "jumpUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("FloatingData").append(')') }

  public override fun fromJson(reader: JsonReader): FloatingData {
    var icon: String? = null
    var jumpUrl: String? = null
    // Bit 0 tracks icon and bit 1 tracks jumpUrl; a cleared bit means the field was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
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
    // With both fields read the mask is 0xfffffffc; an input with only jumpUrl leaves 0xfffffffd,
    // so icon falls back to "" through the reflective constructor.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      FloatingData(
        icon = icon as String,
        jumpUrl = jumpUrl as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FloatingData> = this.constructorRef ?:
          FloatingData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The unread field is passed as null and its set mask bit selects the default; the last
      // argument fills the marker parameter.
      localConstructor.newInstance(
          icon,
          jumpUrl,
        mask0,
        null
      ) as FloatingData
    }
  }

  /**
   * Stores the looked-up constructor so the reflective lookup runs once rather than on every
   * partial object.
   */
  @Volatile
  private var constructorRef: Constructor<FloatingData>? = null

  public override fun toJson(writer: JsonWriter, value_: FloatingData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The fields are written in the same order fromJson lists them.
    writer.beginObject()
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.endObject()
  }
}
