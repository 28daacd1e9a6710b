/*
 * Converts ShortVideoSource to and from a JSON object keyed detail and signup. fromJson records
 * each recognised value and clears its bit in mask0, and the final mask picks either the plain
 * constructor or a cached reflective defaults constructor. toJson writes both fields in fixed
 * order and rejects a null value.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShortVideoSourceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShortVideoSource>() {
  /**
   * Indexes match the when branches in fromJson: 0 is detail and 1 is signup. selectName gives -1
   * for any other key, which is skipped along with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("detail", "signup")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "detail")

  @Volatile
  private var constructorRef: Constructor<ShortVideoSource>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ShortVideoSource").append(')') }

  public override fun fromJson(reader: JsonReader): ShortVideoSource {
    var mutable_detail: String? = null
    var mutable_signup: String? = null
    // Starts with every bit set. Bit 0 stands for detail and bit 1 for signup, and a bit that is
    // still set means that key was not seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // detail
          mutable_detail = stringAdapter.fromJson(reader)
          // An explicit JSON null is an error here rather than a fallback to a default.
          if (mutable_detail == null) {
              throw Util.unexpectedNull("detail", "detail", reader)
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // signup
          mutable_signup = stringAdapter.fromJson(reader)
          if (mutable_signup == null) {
              throw Util.unexpectedNull("signup", "signup", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits were cleared, so both keys appeared. With only detail present
    // the mask is 0xfffffffe, so the reflective path runs and bit 1 makes the constructor use
    // signup's default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ShortVideoSource(
          detail = mutable_detail!!,
          signup = mutable_signup!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RemoveExplicitTypeArguments")
      val localConstructor: Constructor<ShortVideoSource> = this.constructorRef ?:
          ShortVideoSource::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          mutable_detail,
          mutable_signup,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ShortVideoSource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("detail")
    stringAdapter.toJson(writer, value_.detail)
    writer.name("signup")
    stringAdapter.toJson(writer, value_.signup)
    writer.endObject()
  }
}
