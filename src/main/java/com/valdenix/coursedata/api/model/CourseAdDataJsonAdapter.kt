/*
 * Converts CourseAdData to and from a JSON object with five string keys through Moshi's streaming
 * reader and writer. fromJson reads each known key with one shared String adapter and clears that
 * key's bit in a mask. It calls the plain constructor when all five keys were seen, and otherwise
 * calls the cached default-argument constructor with the mask.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class CourseAdDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CourseAdData>() {
  /**
   * The index of each name here is the number selectName returns below and sets the key's mask
   * bit: adId at 0 is bit 0x01, through url at 4, which is bit 0x10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adId", "adName", "adsenseId",
      "source", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  @Volatile
  private var cachedConstructor: Constructor<CourseAdData>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CourseAdData").append(')') }

  override fun fromJson(reader: JsonReader): CourseAdData {
    var adId: String? = null
    var adName: String? = null
    var adsenseId: String? = null
    var source: String? = null
    var url: String? = null
    // Starts as all ones, so a set bit marks a parameter that was not read from JSON.
    var mask = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected here rather than left unset.
          adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId",
              reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          adName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adName", "adName",
              reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          adsenseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adsenseId",
              "adsenseId", reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask = mask and 0x00000010.inv()
        }
      }
    }
    reader.endObject()
    // Clearing all five low bits gives 0xffffffe0. With only adId and url present, bits 0x02, 0x04
    // and 0x08 stay set, giving 0xffffffee, so control falls through to the reflective path.
    if (mask == 0xffffffe0.toInt()) {
      // Non-transient constructor: All parameters of the primary constructor are provided
      return CourseAdData(
          adId = adId!!,
          adName = adName!!,
          adsenseId = adsenseId!!,
          source = source!!,
          url = url!!
      )
    }

    // The default-argument constructor takes the five values, then the mask, whose set bits select
    // defaults, then a null marker.
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.cachedConstructor ?:
        CourseAdData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
    return localConstructor.newInstance(
        adId,
        adName,
        adsenseId,
        source,
        url,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: CourseAdData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adId")
    stringAdapter.toJson(writer, value.adId)
    writer.name("adName")
    stringAdapter.toJson(writer, value.adName)
    writer.name("adsenseId")
    stringAdapter.toJson(writer, value.adsenseId)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
