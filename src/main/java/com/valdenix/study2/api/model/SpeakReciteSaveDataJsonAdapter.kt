/*
 * Converts SpeakReciteSaveData to and from a one-key JSON object through Moshi. While reading, a
 * bit mask records whether the key was seen. If it was, the primary constructor is called
 * directly. If not, a reflective defaults constructor, looked up once and cached, fills in the
 * empty-string default. Writing always emits the key.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpeakReciteSaveDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SpeakReciteSaveData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reportJumpScheme")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reportJumpScheme")

  @Volatile
  private var cachedConstructor: Constructor<SpeakReciteSaveData>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SpeakReciteSaveData").append(')') }

  override fun fromJson(reader: JsonReader): SpeakReciteSaveData {
    reader.beginObject()
    // Starts with every bit set; bit 0 is cleared once reportJumpScheme is read, and a bit that is
    // still set tells the defaults constructor to use the declared default.
    var mask0 = -1
    var reportJumpScheme: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here instead of falling back to the default; only an absent key
          // gets the default.
          reportJumpScheme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "reportJumpScheme", "reportJumpScheme", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, meaning the key was present.
    return if (mask0 == 0xfffffffe.toInt()) {
      SpeakReciteSaveData(
        reportJumpScheme = reportJumpScheme!!
      )
    } else {
      val localConstructor: Constructor<SpeakReciteSaveData> = this.cachedConstructor
          ?: SpeakReciteSaveData::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.cachedConstructor = it
            }
      localConstructor.newInstance(
          reportJumpScheme,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SpeakReciteSaveData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reportJumpScheme")
    stringAdapter.toJson(writer, value_.reportJumpScheme)
    writer.endObject()
  }
}
