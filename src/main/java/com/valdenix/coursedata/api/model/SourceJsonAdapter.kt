/*
 * Converts a Source to and from a JSON object with the string keys "default", "detail" and
 * "signup". fromJson reads the keys in any order and records the ones it finds in a bit mask. It
 * calls the plain constructor only when all three keys are present. Otherwise it builds Source
 * through a reflected constructor that takes the mask. toJson writes all three keys back in a
 * fixed order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SourceJsonAdapter(moshi: Moshi) : JsonAdapter<Source>() {
  private val options: JsonReader.Options = JsonReader.Options.of("default", "detail", "signup")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "default")

  @Volatile
  private var constructorRef: Constructor<Source>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Source").append(')') }

  override fun fromJson(reader: JsonReader): Source {
    var defaultValue: String? = null
    var detail: String? = null
    var signup: String? = null
    // The mask starts with every bit set, and reading a field clears its bit (default 0x1, detail
    // 0x2, signup 0x4), so a bit still set means that key was missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          defaultValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default",
              "default", reader)
          mask0 = mask0 and (0x1 .inv()) 
        }
        1 -> {
          detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail", "detail",
              reader)
          mask0 = mask0 and (0x2 .inv())
        }
        2 -> {
          signup = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signup", "signup",
              reader)
          mask0 = mask0 and (0x4 .inv()) 
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When all three keys are seen, the mask is -1 with its low three bits cleared, which is
    // 0xFFFFFFF8, and the !! calls below cannot fail. If detail is missing, the mask is 0xFFFFFFFA
    // and the else branch runs instead.
    return if (mask0 == 0xFFFFFFF8.toInt()) {
      Source(
        default = defaultValue!!,
        detail = detail!!,
        signup = signup!!
      )
    } else {
      // The mask is passed so that each parameter whose bit is still set takes Source's declared
      // default. The constructor lookup is stored after its first use.
      val localConstructor: Constructor<Source> = this.constructorRef ?:
          Source::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          defaultValue,
          detail,
          signup,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Source?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("default")
    stringAdapter.toJson(writer, value_.default)
    writer.name("detail")
    stringAdapter.toJson(writer, value_.detail)
    writer.name("signup")
    stringAdapter.toJson(writer, value_.signup)
    writer.endObject()
  }
}
