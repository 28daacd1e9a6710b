/*
 * Converts NoticeCount to and from a three-key JSON object using Moshi. fromJson records which
 * keys are present in a bitmask. When any key is missing, it calls the Kotlin defaults constructor
 * so that the data class's defaults of 0 and empty string fill the gaps. toJson always writes all
 * three keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

public class NoticeCountJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NoticeCount>() {
  /**
   * The index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("infoCount", "jobLink", "infoLink")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "infoCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "jobLink")

  /**
   * This is cached after the first object that lacks a key, and Volatile shares it across threads.
   */
  @Volatile
  private var constructorRef: Constructor<NoticeCount>? = null

  /**
   * 33 equals 21 prefix characters, 11 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NoticeCount").append(')')
  }

  override fun fromJson(reader: JsonReader): NoticeCount {
    // The placeholder is 0 because the primitive int parameter of the defaults constructor cannot
    // receive null. When the key is absent, the mask discards this value.
    var infoCount: Int? = 0
    var jobLink: String? = null
    var infoLink: String? = null
    // Bit i is cleared when key i is read, so any bits still set name absent keys.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          infoCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("infoCount",
              "infoCount", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 0))
        }
        1 -> {
          // An explicit JSON null throws instead of using the empty-string default.
          jobLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jobLink",
              "jobLink", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 1))
        }
        2 -> {
          infoLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("infoLink",
              "infoLink", reader)
          mask = mask and (0xffffffff.toInt() xor (1 shl 2))
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are cleared. For example, {"infoCount":5} leaves the mask at
    // 0xfffffffe, so the defaults constructor runs and jobLink and infoLink become empty strings.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constuctor directly
      return NoticeCount(
        infoCount = infoCount!!,
        jobLink = jobLink!!,
        infoLink = infoLink!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NoticeCount> = this.constructorRef ?:
          NoticeCount::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
          String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker slot that the lookup above declared.
      return localConstructor.newInstance(
          infoCount,
          jobLink,
          infoLink,
          mask,
              null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoticeCount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Default values are written out too, so the output always carries all three keys.
    writer.beginObject()
    writer.name("infoCount")
    intAdapter.toJson(writer, value_.infoCount)
    writer.name("jobLink")
    stringAdapter.toJson(writer, value_.jobLink)
    writer.name("infoLink")
    stringAdapter.toJson(writer, value_.infoLink)
    writer.endObject()
  }
}
