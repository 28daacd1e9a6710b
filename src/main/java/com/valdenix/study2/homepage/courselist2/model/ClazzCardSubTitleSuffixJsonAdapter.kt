/*
 * Converts ClazzCardSubTitleSuffix to and from a JSON object with the keys text, color, fontSize
 * and isBold, using one Moshi adapter per value type. fromJson accepts keys in any order and
 * records the ones it sees in a bit mask. If every key was present it calls the normal
 * constructor; otherwise it calls a defaults constructor that it finds by reflection and caches.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClazzCardSubTitleSuffixJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClazzCardSubTitleSuffix>() {

  /**
   * selectName returns a position in this list, so the order here must match the 0 to 3 branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text",
      "color", "fontSize", "isBold")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "fontSize")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isBold")

  /**
   * Holds the defaults constructor, so reflection runs only on the first read that lacks a key.
   * Volatile lets other threads see the stored value.
   */
  @Volatile
  private var constructor: Constructor<ClazzCardSubTitleSuffix>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ClazzCardSubTitleSuffix").append(')') }

  override fun fromJson(reader: JsonReader): ClazzCardSubTitleSuffix {
    var text: String? = null
    var color: String? = null
    // These start at 0 and false rather than null, but when their keys are absent the mask tells
    // the constructor to ignore them.
    var fontSize: Int? = 0
    var isBold: Boolean? = false
    reader.beginObject()
    // Every bit starts set, and each key found clears its own bit (text 1, color 2, fontSize 4,
    // isBold 8), so a low bit that is still set means that key was absent.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // text
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          // color
          color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
              reader)
          mask = mask and 2.inv()
        }
        2 -> {
          // fontSize
          fontSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fontSize",
              "fontSize", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          // isBold
          isBold = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBold",
              "isBold", reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: JSON with only text and fontSize leaves the mask at 0xFFFFFFFA, which sends it to
    // the reflective branch with the color and isBold bits still set.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ClazzCardSubTitleSuffix(
          text = text!!,
          color = color!!,
          fontSize = fontSize!!,
          isBold = isBold!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ClazzCardSubTitleSuffix> = this.constructor ?:
          ClazzCardSubTitleSuffix::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructor = it
      }
      // The mask is the extra int argument, and in Kotlin's defaults constructor each set bit
      // selects that parameter's declared default.
      localConstructor.newInstance(
          text,
          color,
          fontSize,
          isBold,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClazzCardSubTitleSuffix?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("fontSize")
    intAdapter.toJson(writer, value_.fontSize)
    writer.name("isBold")
    booleanAdapter.toJson(writer, value_.isBold)
    writer.endObject()
  }
}
