/*
 * Moshi adapter that converts FreezeInfo to and from a JSON object of six string fields, all read
 * and written through one shared String adapter. fromJson clears one bit of a mask for each key it
 * reads, skips unknown keys and rejects explicit nulls. If all six keys appeared, it calls the
 * primary constructor; otherwise it calls the synthetic default-argument constructor, so each
 * absent field becomes an empty string. That constructor is looked up on first need and cached in
 * constructorRef. toJson emits the six keys in declaration order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FreezeInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FreezeInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("popupTitle", "popupContent",
      "primaryBtnText", "secondBtnText", "primaryJumpUrl", "secondJumpUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "popupTitle")

  /**
   * Volatile so that a constructor cached by one thread is visible to other threads; until it is
   * cached, each miss repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FreezeInfo>? = null

  override fun fromJson(reader: JsonReader): FreezeInfo {
    var popupTitle: String? = null
    var popupContent: String? = null
    var primaryBtnText: String? = null
    var secondBtnText: String? = null
    var primaryJumpUrl: String? = null
    var secondJumpUrl: String? = null
    // Bits 0 to 5 follow the option order, from popupTitle to secondJumpUrl, and each bit is
    // cleared when its key is read.
    var i = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws instead of falling back to the empty-string default.
          popupTitle = stringAdapter.fromJson(reader)
          if (popupTitle == null) {
            throw Util.unexpectedNull("popupTitle", "popupTitle", reader)
          }
          i = i and 0xFFFFFFFE.toInt()
        }
        1 -> {
          popupContent = stringAdapter.fromJson(reader)
          if (popupContent == null) {
            throw Util.unexpectedNull("popupContent", "popupContent", reader)
          }
          i = i and 0xFFFFFFFD.toInt()
        }
        2 -> {
          primaryBtnText = stringAdapter.fromJson(reader)
          if (primaryBtnText == null) {
            throw Util.unexpectedNull("primaryBtnText", "primaryBtnText", reader)
          }
          i = i and 0xFFFFFFFB.toInt()
        }
        3 -> {
          secondBtnText = stringAdapter.fromJson(reader)
          if (secondBtnText == null) {
            throw Util.unexpectedNull("secondBtnText", "secondBtnText", reader)
          }
          i = i and 0xFFFFFFF7.toInt()
        }
        4 -> {
          primaryJumpUrl = stringAdapter.fromJson(reader)
          if (primaryJumpUrl == null) {
            throw Util.unexpectedNull("primaryJumpUrl", "primaryJumpUrl", reader)
          }
          i = i and 0xFFFFFFEF.toInt()
        }
        5 -> {
          secondJumpUrl = stringAdapter.fromJson(reader)
          if (secondJumpUrl == null) {
            throw Util.unexpectedNull("secondJumpUrl", "secondJumpUrl", reader)
          }
          i = i and 0xFFFFFFDF.toInt()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFC0 is -1 with the six low bits cleared. Example: if only popupTitle and
    // primaryJumpUrl are present, the mask is 0xFFFFFFEE, so the else branch runs and
    // popupContent, primaryBtnText, secondBtnText and secondJumpUrl become empty strings.
    return if (i == 0xFFFFFFC0.toInt()) {
      FreezeInfo(
          popupTitle = popupTitle!!,
          popupContent = popupContent!!,
          primaryBtnText = primaryBtnText!!,
          secondBtnText = secondBtnText!!,
          primaryJumpUrl = primaryJumpUrl!!,
          secondJumpUrl = secondJumpUrl!!
      )
    } else {
      val localConstructor: Constructor<FreezeInfo> = this.constructorRef ?:
          FreezeInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask goes in as the defaults argument and null fills the marker parameter, matching
      // the signature looked up just above.
      localConstructor.newInstance(
          popupTitle,
          popupContent,
          primaryBtnText,
          secondBtnText,
          primaryJumpUrl,
          secondJumpUrl,
          i,
          null
      )
    }
  }

  /**
   * A null value is rejected here; writing a JSON null needs the adapter wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: FreezeInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("popupTitle")
    stringAdapter.toJson(writer, value_.popupTitle)
    writer.name("popupContent")
    stringAdapter.toJson(writer, value_.popupContent)
    writer.name("primaryBtnText")
    stringAdapter.toJson(writer, value_.primaryBtnText)
    writer.name("secondBtnText")
    stringAdapter.toJson(writer, value_.secondBtnText)
    writer.name("primaryJumpUrl")
    stringAdapter.toJson(writer, value_.primaryJumpUrl)
    writer.name("secondJumpUrl")
    stringAdapter.toJson(writer, value_.secondJumpUrl)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("FreezeInfo").append(')') }
}
