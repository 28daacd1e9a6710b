/*
 * Converts SearchSource to and from a JSON object with four string keys. fromJson accepts the keys
 * in any order and records in a bit mask which ones arrived. If all four arrived it calls the
 * plain constructor. Otherwise it calls the reflective defaults constructor, so missing keys take
 * their Kotlin defaults. toJson always writes all four keys.
 */
package com.valdenix.course.aisearch.api.model

import android.annotation.SuppressLint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
@SuppressLint("WrongConstant")
@SuppressWarnings("all")
class SearchSourceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchSource>() {
  /**
   * A name's position in this list is the case number selectName returns in fromJson, so
   * reordering these names means reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signup", "detail",
      "detailPublic", "detailSystem")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "signup")

  /**
   * The reflective branch fills this in on first use. If two threads race, each does the same
   * lookup and stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SearchSource>? = null

  /**
   * The capacity 34 is the exact length of the text this builds.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SearchSource").append(')')
    }

  override fun fromJson(reader: JsonReader): SearchSource {
    reader.beginObject()
    var signup: String? = null
    var detail: String? = null
    var detailPublic: String? = null
    var detailSystem: String? = null
    // The mask starts with all bits set, and each key found clears bit i for constructor parameter
    // i. If only signup and detail are present, the mask ends as 0xfffffffc, and its set bits 2
    // and 3 tell the defaults constructor to use the defaults for detailPublic and detailSystem.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default; only an
          // absent key gets the default.
          signup = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signup",
              "signup", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          detail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detail", "detail",
              reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          detailPublic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detailPublic",
              "detailPublic", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          detailSystem = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("detailSystem",
              "detailSystem", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        else -> {

        }
      }
    }
    reader.endObject()
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SearchSource(
          signup = signup as String,
          detail = detail as String,
          detailPublic = detailPublic as String,
          detailSystem = detailSystem as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<SearchSource> = this.constructorRef ?:
          SearchSource::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          signup,
          detail,
          detailPublic,
          detailSystem,
          mask,
          null // DefaultConstructorMarker
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchSource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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
