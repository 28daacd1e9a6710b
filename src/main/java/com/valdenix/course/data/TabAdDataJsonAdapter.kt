/*
 * Converts TabAdData to and from JSON with the keys adSenseId, adId, adName and adSource, sharing
 * one Int adapter for both ids and one String adapter for both names. fromJson clears one mask0
 * bit per key found. It calls the constructor directly when all four keys appeared, or else a
 * reflective defaults constructor, looked up once and cached, so absent keys take TabAdData's
 * declared defaults. toJson writes all four fields in order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TabAdDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TabAdData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adSenseId", "adId", "adName",
      "adSource")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "adSenseId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adName")

  @Volatile
  private var constructorRef: Constructor<TabAdData>? = null

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TabAdData").append(')') }

  public override fun fromJson(reader: JsonReader): TabAdData {
    // Seeded with 0 rather than null because the defaults constructor takes primitive ints, and
    // reflection cannot unbox null into one. When the key is missing, the set mask bit makes the
    // constructor ignore this 0 and use the default.
    var mutable_adSenseId: Int? = 0
    var mutable_adId: Int? = 0
    var mutable_adName: String? = null
    var mutable_adSource: String? = null
    // Bits 0 to 3 stand for adSenseId, adId, adName and adSource in that order. A bit still set
    // after the loop means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // adSenseId
          mutable_adSenseId = intAdapter.fromJson(reader)
          // A JSON null for a key that is present throws instead of falling back to the default 0.
          if (mutable_adSenseId == null) {
              throw Util.unexpectedNull("adSenseId", "adSenseId", reader)
          }
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // adId
          mutable_adId = intAdapter.fromJson(reader)
          if (mutable_adId == null) {
              throw Util.unexpectedNull("adId", "adId", reader)
          }
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // adName
          mutable_adName = stringAdapter.fromJson(reader)
          if (mutable_adName == null) {
              throw Util.unexpectedNull("adName", "adName", reader)
          }
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // adSource
          mutable_adSource = stringAdapter.fromJson(reader)
          if (mutable_adSource == null) {
              throw Util.unexpectedNull("adSource", "adSource", reader)
          }
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits were cleared. If only adId and adName arrive, the mask is
    // 0xfffffff9, so bits 0 and 3 tell the defaults constructor to use 0 for adSenseId and an
    // empty string for adSource.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TabAdData(
          adSenseId = mutable_adSenseId!!,
          adId = mutable_adId!!,
          adName = mutable_adName!!,
          adSource = mutable_adSource!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<TabAdData> = this.constructorRef ?:
          TabAdData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          mutable_adSenseId,
          mutable_adId,
          mutable_adName,
          mutable_adSource,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TabAdData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adSenseId")
    intAdapter.toJson(writer, value_.adSenseId)
    writer.name("adId")
    intAdapter.toJson(writer, value_.adId)
    writer.name("adName")
    stringAdapter.toJson(writer, value_.adName)
    writer.name("adSource")
    stringAdapter.toJson(writer, value_.adSource)
    writer.endObject()
  }
}
