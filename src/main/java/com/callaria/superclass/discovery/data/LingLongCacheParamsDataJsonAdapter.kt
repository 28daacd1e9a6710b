/*
 * Reads and writes LingLongCacheParamsData as a JSON object with the keys "title", "content" and
 * "pictures". fromJson fills three nullable locals, clears one mask bit per key seen and rejects
 * explicit nulls. If every key appeared, it calls the constructor directly. Otherwise it calls the
 * reflective Kotlin defaults constructor, so omitted fields get the data class's empty defaults.
 * toJson always writes all three keys.
 */
package com.callaria.superclass.discovery.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LingLongCacheParamsDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<LingLongCacheParamsData>() {
  /**
   * Option indexes 0, 1 and 2 line up with the mask bits 1, 2 and 4 that are cleared below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "content", "pictures")

  /**
   * One string adapter serves both the title and content fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val pictureListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "pictures")

  @Volatile
  private var constructorRef: Constructor<LingLongCacheParamsData>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("LingLongCacheParamsData").append(')')
  }

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): LingLongCacheParamsData {
    var title: String? = null
    var content: String? = null
    var pictures: List<String>? = null
    // Example: with only title and pictures present, mask0 becomes -1 and ~1 and ~4 = -6, so the
    // defaults constructor fills content with an empty string.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          content = stringAdapter.fromJson(reader)
          if (content == null) {
            throw Util.unexpectedNull("content", "content", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          pictures = pictureListAdapter.fromJson(reader)
          if (pictures == null) {
            throw Util.unexpectedNull("pictures", "pictures", reader)
          }
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with the low three bits cleared, meaning all three keys were read.
    return if (mask0 == -8) {
    LingLongCacheParamsData(
      title = title!!,
      content = content!!,
      pictures = pictures!!
    )
  } else {
    // The constructor handle is looked up once and then reused from constructorRef on later calls.
    val localConstructor: Constructor<LingLongCacheParamsData> =
        this.constructorRef ?: LingLongCacheParamsData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    localConstructor.newInstance(
      title,
      content,
      pictures,
      mask0,
      null
    )
  }
}

  /**
   * Null input throws rather than being written as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: LingLongCacheParamsData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("pictures")
   pictureListAdapter.toJson(writer, value_.pictures)
    writer.endObject()
  }
}
