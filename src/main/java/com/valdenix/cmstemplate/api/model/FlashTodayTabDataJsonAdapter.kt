/*
 * Converts FlashTodayTabData to and from a JSON object with four string fields through Moshi.
 * fromJson reads fields in any order, skips unknown names, rejects JSON nulls, and marks each
 * field read by clearing a bit in a mask. When all four were read it calls the constructor
 * directly; otherwise a cached reflective constructor takes the mask and applies the class's
 * empty-string defaults. toJson always writes all four fields, empty ones included.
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
public class FlashTodayTabDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FlashTodayTabData>() {
  /**
   * The indices 0 to 3 that selectName returns follow this order, which the when branches in
   * fromJson rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "icon", "selectedIcon",
      "tabCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FlashTodayTabData").append(')') }

  public override fun fromJson(reader: JsonReader): FlashTodayTabData {
    var title: String? = null
    var icon: String? = null
    var selectedIcon: String? = null
    var tabCode: String? = null
    // Bits 0 to 3 stand for title, icon, selectedIcon and tabCode in that order; each starts set
    // and is cleared once its field is read.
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
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          selectedIcon = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("selectedIcon", "selectedIcon", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          tabCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabCode", "tabCode",
              reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For the input {"title":"A","tabCode":"x"}, bits 0 and 3 are cleared and the mask is
    // 0xfffffff6, so the reflective branch runs and icon and selectedIcon become "".
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      FlashTodayTabData(
        title = title as String,
        icon = icon as String,
        selectedIcon = selectedIcon as String,
        tabCode = tabCode as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FlashTodayTabData> = this.constructorRef ?:
          FlashTodayTabData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // icon and selectedIcon go in as null here, but their set mask bits make the constructor use
      // the defaults instead; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          title,
          icon,
          selectedIcon,
          tabCode,
        mask0,
        null
      ) as FlashTodayTabData
    }
  }

  /**
   * Starts null and is filled on the first partial object; volatile publishes it to other threads,
   * and concurrent first calls only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FlashTodayTabData>? = null

  public override fun toJson(writer: JsonWriter, value_: FlashTodayTabData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written exactly as fromJson matches them, so writing a value and reading it back
    // gives an equal object.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("selectedIcon")
    stringAdapter.toJson(writer, value_.selectedIcon)
    writer.name("tabCode")
    stringAdapter.toJson(writer, value_.tabCode)
    writer.endObject()
  }
}
