/*
 * Converts PendantInfo to and from a JSON object with the string fields pendantId and
 * pendantImageUrl, using Moshi. fromJson matches keys against a fixed options list, reads both
 * values through one shared String adapter, rejects explicit nulls and clears one mask bit per
 * field seen. When both fields arrive it calls the constructor directly; otherwise it uses a
 * reflective constructor taking the mask, cached after first lookup. toJson writes both fields in
 * the same order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PendantInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PendantInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pendantId",
      "pendantImageUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pendantId")

  @Volatile
  private var constructorRef: Constructor<PendantInfo>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PendantInfo").append(')') }

  override fun fromJson(reader: JsonReader): PendantInfo {
    var pendantId: String? = null
    var pendantImageUrl: String? = null
    // Bit 0 tracks pendantId and bit 1 pendantImageUrl; a cleared bit means the key was read, so a
    // JSON object with only pendantId leaves -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // pendantId
          pendantId = this.stringAdapter.fromJson(reader)
          // A JSON null is rejected here rather than being treated as absent.
          if (pendantId == null) {
            throw Util.unexpectedNull("pendantId", "pendantId", reader)
          }
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // pendantImageUrl
          pendantImageUrl = this.stringAdapter.fromJson(reader)
          if (pendantImageUrl == null) {
            throw Util.unexpectedNull("pendantImageUrl", "pendantImageUrl", reader)
          }
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared gives -4, the only value that allows the direct constructor.
    if (mask0 == (0x1.inv() and 0x2.inv())) {
      return PendantInfo(
        pendantId = pendantId!!,
        pendantImageUrl = pendantImageUrl!!
      )
    } else {
      // The constructor receives the mask so that fields still marked absent can take their
      // defaults; the trailing null fills the marker parameter.
      val localConstructor: Constructor<PendantInfo> = this.constructorRef ?:
          PendantInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          pendantId,
          pendantImageUrl,
          mask0,
          null
      )
    }
  }

  /**
   * Null values are refused; callers that need them must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PendantInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pendantId")
    stringAdapter.toJson(writer, value_.pendantId)
    writer.name("pendantImageUrl")
    stringAdapter.toJson(writer, value_.pendantImageUrl)
    writer.endObject()
  }
}
