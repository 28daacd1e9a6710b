/*
 * Reads and writes HomeDataExt as a JSON object with bottomTips and requestId, both parsed and
 * written through one shared String adapter. Each key that is read clears its bit in a mask. If
 * both keys appeared, the constructor is called directly; otherwise the defaults constructor is
 * invoked reflectively, so absent keys keep their declared defaults.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeDataExtJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomeDataExt>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bottomTips", "requestId")

  /**
   * One adapter serves both fields because they share a type; an explicit JSON null for either key
   * throws rather than falling back to the default.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bottomTips")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HomeDataExt").append(')') }

  @Volatile
  private var constructorRef: Constructor<HomeDataExt>? = null

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): HomeDataExt {
    var bottomTips: String? = null
    var requestId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bottomTips = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomTips",
              "bottomTips", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
              "requestId", reader)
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
    // 0xfffffffc is -1 with bits 0 and 1 cleared. For example, an object holding only requestId
    // clears bit 1 alone, leaving mask0 at -2, so bottomTips takes its default through the
    // reflective path.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      HomeDataExt(
        bottomTips = bottomTips!!,
        requestId = requestId!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          HomeDataExt::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // The mask tells the defaults constructor which arguments to replace, and null fills the
      // trailing marker parameter.
      localConstructor.newInstance(
          bottomTips,
          requestId,
          mask0,
          null
      )
    }
  }

  /**
   * Writes both keys every time, even when they hold their default values.
   */
  override fun toJson(writer: JsonWriter, value_: HomeDataExt?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bottomTips")
    stringAdapter.toJson(writer, value_.bottomTips)
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.endObject()
  }

}
