/*
 * Converts Pager to and from JSON objects keyed current, pageSize and total. fromJson clears one
 * mask bit per key read and calls the primary constructor only when all three appeared; otherwise
 * a cached reflective constructor receives the mask and substitutes the data class defaults for
 * keys still flagged. toJson writes all three fields.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ClassName: PagerJsonAdapter
 */
class PagerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Pager>() {
  private val options: JsonReader.Options = JsonReader.Options.of("current", "pageSize", "total")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "current")

  @Volatile
  private var constructorRef: Constructor<Pager>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Pager").append(')')
    }

  override fun fromJson(reader: JsonReader): Pager {
    // These zeros are only placeholders; when a key is absent, its mask bit stays set and the
    // constructor uses the declared default instead.
    var current: Int = 0
    var pageSize: Int = 0
    var total: Int = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws instead of using the default.
          current = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current", "current", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize", "pageSize", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all three keys clears bits 0 to 2 of -1. Example: input {"total":30} leaves
    // 0xfffffffb, so the defaults path yields current 1, pageSize 0, total 30.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with reflection-readable names are present
      @Suppress("UNCHECKED_CAST")
      return Pager(
        current = current,
        pageSize = pageSize,
        total = total
      )
    } else {
      // The lookup targets three ints plus the mask int and the marker parameter; the result is
      // cached in constructorRef for later calls.
      val localConstructor: Constructor<Pager> = this.constructorRef ?:
          Pager::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          current,
          pageSize,
          total,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Pager?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current")
    intAdapter.toJson(writer, value_.current)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
