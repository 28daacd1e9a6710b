/*
 * Reads and writes ActionSource JSON for Moshi. fromJson walks the object's names, parses known
 * ones with the string adapter, skips unknown ones, and clears one bit in mask0 for each field it
 * finds. When both fields appear it calls the constructor directly. Otherwise it calls the Kotlin
 * defaults constructor through reflection and passes the mask, so missing fields get their
 * declared defaults.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActionSourceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionSource>() {
  /**
   * selectName returns the index in this list: 0 for detail, 1 for signup, -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("detail",
      "signup")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "detail")

  /**
   * Holds the defaults constructor after the first reflective lookup. Volatile makes the stored
   * reference visible to other threads; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ActionSource>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ActionSource").append(')') }

  override fun fromJson(reader: JsonReader): ActionSource {
    // All bits start set. Bit 0 is cleared for detail and bit 1 for signup, so JSON with only
    // detail leaves 0xfffffffe.
    var mask0 = -1
    var detail: String? = null
    var signup: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the empty default.
          detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail", "detail",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          signup = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signup", "signup",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has both low bits cleared, so both fields were read and the non-null assertions
    // below cannot fail.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ActionSource(
          detail = detail!!,
          signup = signup!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
      val localConstructor: Constructor<ActionSource> = this.constructorRef ?:
          ActionSource::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Each set bit in the mask tells the constructor to use that parameter's default. The
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(
          detail,
          signup,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ActionSource?) {
    // A null value is rejected; nullable values need the adapter wrapped with nullSafe().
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
