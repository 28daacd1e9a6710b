/*
 * Reads and writes TeenagerPopWindow as a JSON object of six string keys through Moshi. fromJson
 * accepts keys in any order, skips unknown ones, rejects explicit nulls, and records each key it
 * saw by clearing a bit in mask0. When all six arrive it builds the object directly. Otherwise it
 * uses the reflected defaults constructor, cached in constructorRef, so missing fields get empty
 * strings. toJson emits all six keys in declaration order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class TeenagerPopWindowJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TeenagerPopWindow>() {
  /**
   * The position of a name in this list is the index selectName returns, and the when branches 0
   * to 5 depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "title", "content",
      "returnButton", "toSetButton", "teenagerJumpUrl")

  /**
   * A single String adapter serves all six fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  @Volatile
  private var constructorRef: Constructor<TeenagerPopWindow>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TeenagerPopWindow").append(')') }

  override fun fromJson(reader: JsonReader): TeenagerPopWindow {
    // These start as null; for an absent field the null is passed on but ignored, because its mask
    // bit selects the empty-string default.
    var imageUrl: String? = null
    var title: String? = null
    var content: String? = null
    var returnButton: String? = null
    var toSetButton: String? = null
    var teenagerJumpUrl: String? = null
    // All bits start set; bits 0 to 5 map to the six constructor parameters in declaration order.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a key that is present throws through Util.unexpectedNull instead of
          // using the default.
          imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
              "imageUrl", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          returnButton = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("returnButton",
              "returnButton", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          toSetButton = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toSetButton",
              "toSetButton", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          teenagerJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "teenagerJumpUrl", "teenagerJumpUrl", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if only title and content are read, bits 1 and 2 are cleared, giving 0xfffffff9;
    // that differs from 0xffffffc0, so the reflective path fills the other four fields with empty
    // strings.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters are present, call the constructor directly.
      @Suppress("UNCHECKED_CAST")
      return TeenagerPopWindow(
          imageUrl = imageUrl!!,
          title = title!!,
          content = content!!,
          returnButton = returnButton!!,
          toSetButton = toSetButton!!,
          teenagerJumpUrl = teenagerJumpUrl!!
          )
    }

    // The parameters are the six strings, the Int mask and the marker; the constructor is cached
    // after the first lookup.
    val localConstructor: Constructor<TeenagerPopWindow> = this.constructorRef ?:
        TeenagerPopWindow::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        imageUrl,
        title,
        content,
        returnButton,
        toSetButton,
        teenagerJumpUrl,
        mask0,
        null
    )
  }

  /**
   * Every key is written even when its value is the empty default, so a round trip keeps all six
   * keys.
   */
  override fun toJson(writer: JsonWriter, value_: TeenagerPopWindow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("returnButton")
    stringAdapter.toJson(writer, value_.returnButton)
    writer.name("toSetButton")
    stringAdapter.toJson(writer, value_.toSetButton)
    writer.name("teenagerJumpUrl")
    stringAdapter.toJson(writer, value_.teenagerJumpUrl)
    writer.endObject()
  }
}
