/*
 * Converts SubmitResult to and from a JSON object whose only key is "url", passing the string
 * itself to a String adapter from Moshi. fromJson accepts fields in any order and skips unknown
 * ones, then picks the plain or reflective constructor depending on whether url was read; toJson
 * always writes url.
 */
package com.callaria.superclass.common.comment.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SubmitResultJsonAdapter : JsonAdapter<SubmitResult> {
  /**
   * selectName returns 0 for "url" and -1 for any other key.
   */
  private val options: JsonReader.Options

  private val stringAdapter: JsonAdapter<String>

  /**
   * Volatile so one thread's cached lookup is seen by others; concurrent first calls may each do
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SubmitResult>? = null

  public constructor(moshi: Moshi) {
    this.options = JsonReader.Options.of("url")
    this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "url")
  }

  public override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").append("SubmitResult").append(')') }

  public override fun fromJson(reader: JsonReader): SubmitResult {
    var url: String? = null
    // A set bit 0 means url has not been read; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is an error, not a fallback to the default.
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading url clears bit 0 of -1, giving 0xfffffffe (-2), so url is non-null here.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SubmitResult(url!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("WRONG_NULLABILITY_FOR_JAVA_ANNOTATION")
      val localConstructorRef = this.constructorRef
      val localConstructor: Constructor<SubmitResult> = localConstructorRef ?:
          SubmitResult::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Without url, bit 0 stays set and tells the constructor to use url's default value; the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(url, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SubmitResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
