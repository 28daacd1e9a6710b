/*
 * Converts NoticeFitCount to and from a JSON object with the keys jobCount and infoCount. One
 * shared Int adapter reads and writes both keys. fromJson records which keys appeared in a
 * bitmask. When both keys appeared it calls the constructor directly; otherwise it uses Kotlin's
 * synthetic defaults constructor, which is looked up by reflection and then kept in
 * constructorCache.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * 代码自动生成，请不要修改
 * ```
 */
internal class NoticeFitCountJsonAdapter(moshi: Moshi) : JsonAdapter<NoticeFitCount>() {
  /**
   * selectName returns the index of the matched name in this list, so this order must match the 0
   * and 1 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("jobCount", "infoCount")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "jobCount")

  @Volatile
  private var constructorCache: Constructor<NoticeFitCount>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("NoticeFitCount").append(')') }

  override fun fromJson(reader: JsonReader): NoticeFitCount {
    var jobCount: Int = 0
    var infoCount: Int = 0
    // Starts with all bits set, and each key read clears its bit: {"jobCount":3} leaves
    // 0xfffffffe, which fails the check below.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to a default, and a repeated key
          // just overwrites the earlier value.
          jobCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jobCount", "jobCount",
              reader)
          mask0 = mask0 and (0x1).inv()
        }
        1 -> {
          infoCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("infoCount",
              "infoCount", reader)
          mask0 = mask0 and (0x2).inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NoticeFitCount(
          jobCount = jobCount,
          infoCount = infoCount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NoticeFitCount> = this.constructorCache ?:
          NoticeFitCount::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // The mask goes in as the extra Int, so the synthetic constructor uses the class default for
      // each parameter whose bit is still set; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          jobCount,
          infoCount,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoticeFitCount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jobCount")
    intAdapter.toJson(writer, value_.jobCount)
    writer.name("infoCount")
    intAdapter.toJson(writer, value_.infoCount)
    writer.endObject()
  }
}
