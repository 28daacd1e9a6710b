/*
 * Reads and writes AdData as a JSON object with four string fields for Moshi. fromJson clears one
 * bit of mask0 per key it reads. If all four keys were read, it calls the constructor directly.
 * Otherwise it reflectively calls Kotlin's synthetic defaults constructor with the mask, so unread
 * fields get their declared defaults. That constructor is cached in a volatile field and reused
 * after the first lookup, and toJson writes all four keys every time.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdData>() {
  /**
   * selectName returns these indexes: adSenseId 0, adId 1, adName 2, source 3; names not listed
   * return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adSenseId",
      "adId",
      "adName",
      "source")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adSenseId")

  @Volatile
  private var cachedConstructor: Constructor<AdData>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("AdData").append(')')
  }

  override fun fromJson(reader: JsonReader): AdData {
    // All 32 bits start set, and bits 0 to 3 are cleared as adSenseId, adId, adName and source are
    // read; reading only adId and source leaves 0xfffffff5.
    var mask0 = -1
    var adSenseId: String? = null
    var adId: String? = null
    var adName: String? = null
    var source: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null under a present key throws instead of falling back to the default,
            // because the field is non-null.
            adSenseId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("adSenseId", "adSenseId", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId",
                reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            adName = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("adName", "adName", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            source = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("source", "source", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // 0xfffffff0 means all four low bits were cleared, so every field was read and none needs a
    // default.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
        @Suppress("UNCHECKED_CAST")
        AdData(
            adSenseId = adSenseId!!,
            adId = adId!!,
            adName = adName!!,
            source = source!!
        )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
        val localConstructor = cachedConstructor
            ?: AdData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { cachedConstructor = it }
      // Set bits in the mask tell the defaults constructor which arguments to replace with
      // declared defaults; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          adSenseId,
          adId,
          adName,
          source,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AdData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("adSenseId")
    stringAdapter.toJson(writer, value_.adSenseId)
    writer.name("adId")
    stringAdapter.toJson(writer, value_.adId)
    writer.name("adName")
    stringAdapter.toJson(writer, value_.adName)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
