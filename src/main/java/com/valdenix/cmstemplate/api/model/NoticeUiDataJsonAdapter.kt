/*
 * Converts NoticeUiData to and from a JSON object with six keys. One String adapter serves area,
 * jobLink and infoLink, and one Int adapter serves the three counts. fromJson tracks which keys
 * were present in a bitmask. If all six were present it calls the constructor directly; otherwise
 * it passes the mask to Kotlin's synthetic defaults constructor, which is found by reflection on
 * first need and then cached. toJson always writes all six keys in a fixed order.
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
internal class NoticeUiDataJsonAdapter(moshi: Moshi) : JsonAdapter<NoticeUiData>() {
  /**
   * The branch indexes in fromJson follow this order, so reordering these names without also
   * reordering the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("area", "count", "jobCount",
      "myCount", "jobLink", "infoLink")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "area")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "count")

  /**
   * Volatile, so a constructor stored by one thread is seen by other threads; two threads may
   * still each look it up before either one stores it.
   */
  @Volatile
  private var constructorCache: Constructor<NoticeUiData>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NoticeUiData").append(')') }

  override fun fromJson(reader: JsonReader): NoticeUiData {
    // The strings start as null to mean unread, while the Ints start at 0 and rely only on the
    // mask.
    var area: String? = null
    var count: Int = 0
    var jobCount: Int = 0
    var myCount: Int = 0
    var jobLink: String? = null
    var infoLink: String? = null
    // Bits 0x1 through 0x20 stand for the six keys in options order, and reading a key clears its
    // bit.
    var mask0: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          area = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("area", "area", reader)
          mask0 = mask0 and (0x1).inv()
        }
        1 -> {
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and (0x2).inv()
        }
        2 -> {
          jobCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jobCount", "jobCount",
              reader)
          mask0 = mask0 and (0x4).inv()
        }
        3 -> {
          myCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("myCount", "myCount",
              reader)
          mask0 = mask0 and (0x8).inv()
        }
        4 -> {
          jobLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jobLink", "jobLink",
              reader)
          mask0 = mask0 and (0x10).inv()
        }
        5 -> {
          infoLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("infoLink",
              "infoLink", reader)
          mask0 = mask0 and (0x20).inv()
        }
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with its low six bits cleared, which means every key was read; this is also
    // what makes the !! below hold.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NoticeUiData(
          area = area!!,
          count = count,
          jobCount = jobCount,
          myCount = myCount,
          jobLink = jobLink!!,
          infoLink = infoLink!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NoticeUiData> = this.constructorCache ?:
          NoticeUiData::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
      // For example, {"area":"x","count":2} leaves mask0 at 0xfffffffc, so the constructor gives
      // jobCount, myCount, jobLink and infoLink their defaults 0, 0, "" and "". The null locals
      // passed for the unread strings are ignored.
      return localConstructor.newInstance(
          area,
          count,
          jobCount,
          myCount,
          jobLink,
          infoLink,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoticeUiData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("area")
    // Default values are written too, so the output always holds all six keys.
    stringAdapter.toJson(writer, value_.area)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.name("jobCount")
    intAdapter.toJson(writer, value_.jobCount)
    writer.name("myCount")
    intAdapter.toJson(writer, value_.myCount)
    writer.name("jobLink")
    stringAdapter.toJson(writer, value_.jobLink)
    writer.name("infoLink")
    stringAdapter.toJson(writer, value_.infoLink)
    writer.endObject()
  }
}
