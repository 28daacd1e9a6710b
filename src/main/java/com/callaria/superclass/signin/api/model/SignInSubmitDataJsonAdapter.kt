/*
 * Converts SignInSubmitData to and from a JSON object with the keys coinCount,
 * checkInSubmitTimeStamp, title and checkInStatus. fromJson matches each key to its index in
 * options, reads the value with the long, string or int adapter and clears that key's bit in a
 * mask. If all four keys were seen it calls the primary constructor. Otherwise it calls the
 * class's defaults constructor, which is looked up once by reflection and cached in
 * constructorRef, so absent keys take their declared defaults. toJson writes all four keys in a
 * fixed order.
 */
package com.callaria.superclass.signin.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignInSubmitDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SignInSubmitData>() {
  /**
   * Each name's position is both the case number selectName returns in fromJson and the mask bit
   * that key clears, so this order must match the bit constants there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coinCount",
      "checkInSubmitTimeStamp", "title", "checkInStatus")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "coinCount")

  /**
   * Both string fields, checkInSubmitTimeStamp and title, use this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "checkInSubmitTimeStamp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "checkInStatus")

  @Volatile
  private var constructorRef: Constructor<SignInSubmitData>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SignInSubmitData").append(')') }

  override fun fromJson(reader: JsonReader): SignInSubmitData {
    // 0L and 0 only fill the primitive slots when a key is absent; the defaults constructor
    // ignores them because that key's mask bit stays set.
    var coinCount: Long? = 0L
    var checkInSubmitTimeStamp: String? = null
    var title: String? = null
    var checkInStatus: Int? = 0
    // Each bit still set marks a parameter that falls back to its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit JSON null throws rather than
      // falling back to a default.
      when (reader.selectName(options)) {
        0 -> {
          coinCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coinCount",
              "coinCount", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          checkInSubmitTimeStamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkInSubmitTimeStamp", "checkInSubmitTimeStamp", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          checkInStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkInStatus", "checkInStatus", reader)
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
    // Example: with only coinCount and title present, bits 0 and 2 are cleared, giving 0xfffffffa,
    // and the bits 1 and 3 still set make the timestamp and status take defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters were read, so the primary constructor is called directly.
      return SignInSubmitData(
          coinCount = coinCount as Long,
          checkInSubmitTimeStamp = checkInSubmitTimeStamp as String,
          title = title as String,
          checkInStatus = checkInStatus as Int
      )
    } else {
      // Some parameters are missing; the synthetic defaults constructor fills them in.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SignInSubmitData> = this.constructorRef ?:
          SignInSubmitData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          coinCount,
          checkInSubmitTimeStamp,
          title,
          checkInStatus,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SignInSubmitData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coinCount")
    longAdapter.toJson(writer, value_.coinCount)
    writer.name("checkInSubmitTimeStamp")
    stringAdapter.toJson(writer, value_.checkInSubmitTimeStamp)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("checkInStatus")
    intAdapter.toJson(writer, value_.checkInStatus)
    writer.endObject()
  }
}
