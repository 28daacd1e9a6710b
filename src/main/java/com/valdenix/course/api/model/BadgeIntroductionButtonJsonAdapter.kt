/*
 * Reads and writes a BadgeIntroductionButton as a JSON object with the keys status, text and url.
 * fromJson takes the keys in any order and clears one bit of mask0 for each key it reads. It then
 * builds the object with the plain constructor when all three keys were read, or otherwise with a
 * defaults constructor found by reflection. toJson always writes all three keys.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BadgeIntroductionButtonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BadgeIntroductionButton>() {
  /**
   * Each name's position is the index that selectName returns in fromJson: status is 0, text is 1
   * and url is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "text", "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "status")

  /**
   * One String adapter is created once and serves both the text field and the url field.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  @Volatile
  private var constructorRef: Constructor<BadgeIntroductionButton>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BadgeIntroductionButton").append(')') }

  override fun fromJson(reader: JsonReader): BadgeIntroductionButton {
    var status: Int = 0
    var text: String? = null
    var url: String? = null
    // All bits start set, and reading status, text or url clears bit 0, 1 or 2. A repeated key
    // overwrites the value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails with an exception that names the field and the reader path, instead
          // of using the default.
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means the three low bits are cleared. For example, a JSON object with only status
    // leaves 0xfffffffe, so the defaults path supplies text and url.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters were read, invoke the constructor directly
      return BadgeIntroductionButton(
          status,
          text as String,
          url as String
      )
    }
    else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<BadgeIntroductionButton> =
          this.constructorRef ?:
          BadgeIntroductionButton::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The null arguments passed for absent keys are ignored because their mask bits are still
      // set; the final null fills the marker parameter.
      return localConstructor.newInstance(*kotlin.arrayOf<Any?>(
              status,
              text,
              url,
              mask0,
              null)
              )
      }
    }

  override fun toJson(writer: JsonWriter, value_: BadgeIntroductionButton?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
