/*
 * Reads and writes Button as a JSON object with the keys clickEnable, color, content and schema,
 * using a Boolean adapter and one shared String adapter taken from Moshi at construction. fromJson
 * clears one bit of a mask for each key it reads. If all four keys were read, it calls the primary
 * constructor. Otherwise it calls the Kotlin default-arguments constructor by reflection, passing
 * the mask so that missing fields take their defaults. toJson always writes all four keys in that
 * order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ButtonJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Button>() {
  private val options: JsonReader.Options

  private val clickEnableAdapter: JsonAdapter<Boolean>

  private val stringAdapter: JsonAdapter<String>

  /**
   * The reflective constructor is looked up on the first call that needs it and then cached;
   * Volatile makes the stored reference visible to other threads, though concurrent first calls
   * may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Button>? = null

  init {
    // selectName returns the index in this list, so 0 clickEnable, 1 color, 2 content and 3 schema
    // match the when branches and mask bits below.
    this.options = JsonReader.Options.of("clickEnable", "color", "content",
        "schema")
    this.clickEnableAdapter = moshi.adapter<kotlin.Boolean>(kotlin.Boolean::class.java,
        emptySet(), "clickEnable")
    this.stringAdapter = moshi.adapter<kotlin.String>(kotlin.String::class.java, emptySet(), "color")
  }

  public override fun toString(): String =
      buildString(28) { append("GeneratedJsonAdapter(").append("Button").append(')') }

  public override fun fromJson(reader: JsonReader): Button {
    // A primitive cannot be null, so false stands in until the key is read; if the key is absent,
    // its mask bit tells the default constructor to ignore this value.
    var clickEnable: Boolean = false
    reader.beginObject()
    var color: String? = null
    var content: String? = null
    var schema: String? = null
    // -1 has every bit set; each key read clears its own bit, so a bit still set marks a field
    // absent from the JSON.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to a default, unlike an absent
          // key.
          clickEnable = clickEnableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clickEnable",
          "clickEnable", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                "color", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                "content", reader)
          mask = mask and (4.inv())
        }
        3 -> {
          schema = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schema",
                "schema", reader)
          mask = mask and (8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: all four keys give -1 with bits 1, 2, 4 and 8 cleared, which is 0xfffffff0; a
    // missing content key leaves bit 4 set, giving 0xfffffff4 and the reflective path.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Button(clickEnable, color!!, content!!, schema!!)
    }
    val localConstructor: Constructor<Button> = this.constructorRef ?:
        Button::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        clickEnable,
        color,
        content,
        schema,
        mask,
        null
    )
  }

  /**
   * A null value throws; callers must wrap the adapter with nullSafe to write JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: Button?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clickEnable")
    clickEnableAdapter.toJson(writer, value_.clickEnable)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("schema")
    stringAdapter.toJson(writer, value_.schema)
    writer.endObject()
  }
}
