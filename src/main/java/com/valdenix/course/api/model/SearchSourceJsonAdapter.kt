/*
 * Converts SearchSource objects to and from JSON objects with four string properties. fromJson
 * records in a bitmask which properties appeared, then calls the plain constructor if all four
 * did, or a cached default-arguments constructor otherwise. toJson writes all four back. The only
 * state kept between calls is that cached constructor.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SearchSourceJsonAdapter(moshi: Moshi) : JsonAdapter<SearchSource>() {
  /**
   * Names are matched by position, so this order must match the 0 to 3 branches in fromJson;
   * selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signup", "detail",
      "detailPublic", "detailSystem")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "signup")

  /**
   * Looked up on the first fromJson call that lacks a property, then reused; volatile so other
   * threads see the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SearchSource>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SearchSource)"

  override fun fromJson(reader: JsonReader): SearchSource {
    reader.beginObject()
    var signup: String? = null
    var detail: String? = null
    var detailPublic: String? = null
    var detailSystem: String? = null
    // Each cleared bit marks a property that was read from the JSON
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any property throws at once instead of leaving the field unset.
        0 -> {
          signup = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signup",
              "signup", reader)
          // With all four properties read, the mask goes from -1 to 0xfffffff0, the value tested
          // after the loop.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail",
              "detail", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          detailPublic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detailPublic",
              "detailPublic", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          detailSystem = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detailSystem",
              "detailSystem", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown fields are consumed and dropped, so they do not survive a round trip through
          // toJson.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff0.toInt()) {
      return SearchSource(
          signup = signup as String,
          detail = detail as String,
          detailPublic = detailPublic as String,
          detailSystem = detailSystem as String
      )
    } else {
      // Missing properties fall back to the constructor defaults
      val localConstructor: Constructor<SearchSource> = this.constructorRef
          ?: SearchSource::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask acts as the Kotlin default-arguments bitmask: a bit still set, such as bit 1 when
      // detail was absent, makes the constructor use that parameter's default and ignore the null
      // passed for it.
      return localConstructor.newInstance(
          signup,
          detail,
          detailPublic,
          detailSystem,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchSource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Fields are always written in this fixed order, whatever order they were read in.
    writer.name("signup")
    stringAdapter.toJson(writer, value_.signup)
    writer.name("detail")
    stringAdapter.toJson(writer, value_.detail)
    writer.name("detailPublic")
    stringAdapter.toJson(writer, value_.detailPublic)
    writer.name("detailSystem")
    stringAdapter.toJson(writer, value_.detailSystem)
    writer.endObject()
  }
}
