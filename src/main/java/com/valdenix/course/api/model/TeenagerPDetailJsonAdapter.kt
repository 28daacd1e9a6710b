/*
 * Converts TeenagerPDetail to and from a JSON object with four keys using Moshi. fromJson reads
 * the keys in any order, skips unknown ones, and clears one bit of mask0 for each key it sees. If
 * all four keys arrived, it calls the primary constructor. Otherwise it calls a reflected defaults
 * constructor, cached in constructorRef. toJson writes all four keys in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class TeenagerPDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TeenagerPDetail>() {
  /**
   * The index of a name in this list is the value selectName returns, which matches the when
   * branches 0 to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("browsingTime",
      "nightLimit", "onlyOfficial", "publishLimit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "browsingTime")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "nightLimit")

  /**
   * This is volatile so that a constructor found on one thread is seen by others; a race between
   * threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TeenagerPDetail>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TeenagerPDetail").append(')') }

  override fun fromJson(reader: JsonReader): TeenagerPDetail {
    var browsingTime: Int? = 0
    var nightLimit: Boolean? = false
    var onlyOfficial: Boolean? = false
    var publishLimit: Boolean? = false
    // All bits start set. Bit 0 stands for browsingTime through bit 3 for publishLimit, and
    // reading a key clears its bit.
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
          // A JSON null for a key that is present throws here rather than falling back to the
          // declared default.
          browsingTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "browsingTime", "browsingTime", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          nightLimit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "nightLimit", "nightLimit", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          onlyOfficial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "onlyOfficial", "onlyOfficial", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          publishLimit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "publishLimit", "publishLimit", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: reading all four keys leaves 0xfffffff0, so the direct path runs; reading only
    // nightLimit leaves 0xfffffffd, so the defaults path runs.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters are present, call the constructor directly.
      return TeenagerPDetail(
        browsingTime = browsingTime!!,
        nightLimit = nightLimit!!,
        onlyOfficial = onlyOfficial!!,
        publishLimit = publishLimit!!
      )
    }

    val localConstructor: Constructor<TeenagerPDetail> = this.constructorRef ?:
        TeenagerPDetail::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Absent fields still pass their 0 or false placeholders, but their set mask bits make the
    // constructor use the declared defaults; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        browsingTime,
        nightLimit,
        onlyOfficial,
        publishLimit,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TeenagerPDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("browsingTime")
    intAdapter.toJson(writer, value_.browsingTime)
    writer.name("nightLimit")
    booleanAdapter.toJson(writer, value_.nightLimit)
    writer.name("onlyOfficial")
    booleanAdapter.toJson(writer, value_.onlyOfficial)
    writer.name("publishLimit")
    booleanAdapter.toJson(writer, value_.publishLimit)
    writer.endObject()
  }
}
