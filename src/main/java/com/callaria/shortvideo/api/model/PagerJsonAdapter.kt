/*
 * Reads and writes Pager as a JSON object whose keys match its seven constructor parameters.
 * fromJson reads each known key into a local and clears that key's bit in a mask, then builds the
 * Pager. When every key was seen it calls the constructor directly; otherwise it calls, by
 * reflection, a constructor that takes the mask and fills in Kotlin defaults for the missing keys.
 * toJson always writes all seven keys in one fixed order.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PagerJsonAdapter(moshi: Moshi) : JsonAdapter<Pager>() {
  /**
   * The position of each name here is the index selectName returns, so it must stay in step with
   * the branches of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "current", "hasMore",
      "offset", "pageNum", "pageSize", "total")

  /**
   * This single Int adapter serves all six Int properties, not just count.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasMore")

  /**
   * Caches the reflective defaults constructor after its first lookup; if two threads race, both
   * look up the same constructor and either result works.
   */
  @Volatile
  private var constructorRef: Constructor<Pager>? = null

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Pager").append(')') 
  }

  override fun fromJson(reader: JsonReader): Pager {
    // These starting values only fill the slots for absent keys; for those keys the mask bit stays
    // set, so the constructor uses its own default instead.
    var count_: Int? = 0
    var current_: Int? = 0
    var hasMore_: Boolean? = false
    var offset_: Int? = 0
    var pageNum_: Int? = 0
    var pageSize_: Int? = 0
    var total_: Int? = 0
    // All bits start set; each key that is read clears its own bit (count is bit 0 and total is
    // bit 6). A key given twice keeps its last value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected and is not treated as a missing key, because every
          // property is non-null.
          count_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          current_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current", "current",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          hasMore_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
              "hasMore", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          offset_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          pageNum_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNum", "pageNum",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          pageSize_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
              "pageSize", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          total_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
              reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped along with their values, so extra server fields do not cause
          // errors.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bits 0 to 6 cleared means all seven keys were seen. For {"count":5,"total":9} the mask
    // is 0xffffffbe, so the reflective branch runs instead.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with reflection default values are present.
      return Pager(
          count = count_!!,
          current = current_!!,
          hasMore = hasMore_!!,
          offset = offset_!!,
          pageNum = pageNum_!!,
          pageSize = pageSize_!!,
          total = total_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Pager::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Takes the seven values, then the mask, then null for the marker parameter; a set bit tells
      // the constructor to use that parameter's default.
      return localConstructor.newInstance(
          count_,
          current_,
          hasMore_,
          offset_,
          pageNum_,
          pageSize_,
          total_,
          mask0,
          null
      )
    }
  }

  /**
   * A null Pager throws here rather than writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Pager?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("current")
    intAdapter.toJson(writer, value_.current)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("pageNum")
    intAdapter.toJson(writer, value_.pageNum)
    writer.name("pageSize")
    intAdapter.toJson(writer, value_.pageSize)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
