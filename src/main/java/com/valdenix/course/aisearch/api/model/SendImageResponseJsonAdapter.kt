/*
 * Reads and writes a SendImageResponse as a JSON object with the keys "imgIntentType" and "fid",
 * passing each value to a Moshi adapter for Int or String. fromJson records the keys it has seen
 * in a bit mask. When both keys arrived, it calls the plain constructor. Otherwise it uses a
 * constructor that fills in defaults, found by reflection and cached in constructorRef.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SendImageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendImageResponse>() {
  /**
   * The index order here matches the when branches in fromJson: 0 is imgIntentType and 1 is fid.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imgIntentType", "fid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "imgIntentType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fid")

  /**
   * This is volatile so that a constructor cached by one thread is seen by other threads; a race
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SendImageResponse>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("SendImageResponse").append(')') }

  public override fun fromJson(reader: JsonReader): SendImageResponse {
    var imgIntentType: Int? = 0
    var fid: String? = null
    // Each cleared bit marks a key that was read: bit 0 is imgIntentType and bit 1 is fid.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // imgIntentType was renamed from name 'imgIntentType'
          imgIntentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imgIntentType",
              "imgIntentType", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          fid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fid", "fid",
              reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits are cleared only when every key was read: -1 with bits 0 and 1 cleared is
    // 0xfffffffc.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with reflection-compatible names were present.
      return SendImageResponse(
        imgIntentType = imgIntentType!!,
        fid = fid!!
      )
    } else {
      // For input that holds only fid, mask0 is 0xfffffffd. The set bit 0 tells the Kotlin
      // synthetic constructor to use the declared default of imgIntentType instead of the 0 passed
      // in.
      val localConstructor: Constructor<SendImageResponse> = this.constructorRef ?:
          SendImageResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          imgIntentType,
          fid,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: SendImageResponse?): Unit {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imgIntentType")
    intAdapter.toJson(writer, `value`.imgIntentType)
    writer.name("fid")
    stringAdapter.toJson(writer, `value`.fid)
    writer.endObject()
  }
}
