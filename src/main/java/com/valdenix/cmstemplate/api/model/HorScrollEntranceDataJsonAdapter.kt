/*
 * Turns one JSON object into a HorScrollEntranceData and back with Moshi. It maps eight keys to
 * constructor parameters through the options table and three delegate adapters for strings, ints
 * and ExternalLinkJumpType. While reading, fromJson records in a bit mask which keys it saw. When
 * all eight appear it calls the constructor directly; otherwise it reflectively calls Kotlin's
 * defaults constructor and caches that lookup in constructorRef. toJson writes every property back
 * under the same keys, so backgroundUrl travels as uploadBaseMapUrl.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HorScrollEntranceDataJsonAdapter(moshi: Moshi) : JsonAdapter<HorScrollEntranceData>() {
  /**
   * selectName returns a key's index in this list, so this order must match the numbered branches
   * in fromJson; a key not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mainTitle", "subTitle", "appId",
      "jumpAddr", "jumpType", "customJumpUrl", "realJumpUrl", "uploadBaseMapUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "jumpAddr")

  private val jumpTypeAdapter: JsonAdapter<ExternalLinkJumpType> =
      moshi.adapter(ExternalLinkJumpType::class.java, emptySet(), "jumpType")

  @Volatile
  private var constructorRef: Constructor<HorScrollEntranceData>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("HorScrollEntranceData").append(')') }

  override fun fromJson(reader: JsonReader): HorScrollEntranceData {
    var title: String? = null
    var subTitle: String? = null
    var appId: String? = null
    // Starts at 0 rather than null because the defaults constructor takes a primitive int; when
    // jumpAddr is absent this placeholder is passed but ignored, since its mask bit stays set.
    var jumpAddr: Int? = 0
    var jumpType: ExternalLinkJumpType? = null
    var customJumpUrl: String? = null
    var realJumpUrl: String? = null
    var backgroundUrl: String? = null
    // Each branch clears one bit, from bit 0 for mainTitle to bit 7 for uploadBaseMapUrl; a bit
    // still set means that key never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values, nested or not, are skipped, so extra fields in the
          // input do not fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            // An explicit JSON null is rejected even though the key may be left out; the error
            // names both the property and the JSON key, which differ for this one and for
            // backgroundUrl.
            throw Util.unexpectedNull("title", "mainTitle", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          subTitle = stringAdapter.fromJson(reader)
          if (subTitle == null) {
            throw Util.unexpectedNull("subTitle", "subTitle", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          appId = stringAdapter.fromJson(reader)
          if (appId == null) {
            throw Util.unexpectedNull("appId", "appId", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          jumpAddr = intAdapter.fromJson(reader)
          if (jumpAddr == null) {
            throw Util.unexpectedNull("jumpAddr", "jumpAddr", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          jumpType = jumpTypeAdapter.fromJson(reader)
          if (jumpType == null) {
            throw Util.unexpectedNull("jumpType", "jumpType", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          customJumpUrl = stringAdapter.fromJson(reader)
          if (customJumpUrl == null) {
            throw Util.unexpectedNull("customJumpUrl", "customJumpUrl", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          realJumpUrl = stringAdapter.fromJson(reader)
          if (realJumpUrl == null) {
            throw Util.unexpectedNull("realJumpUrl", "realJumpUrl", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          backgroundUrl = stringAdapter.fromJson(reader)
          if (backgroundUrl == null) {
            throw Util.unexpectedNull("backgroundUrl", "uploadBaseMapUrl", reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // When all eight low bits are cleared, every key was present. Example: input with only
    // mainTitle and appId gives -1 and ~1 and ~4 = 0xfffffffa, which fails this test and takes the
    // reflective path.
    if (mask0 == 0xffffff00.toInt()) {
      return HorScrollEntranceData(
          title!!,
          subTitle!!,
          appId!!,
          jumpAddr!!,
          jumpType!!,
          customJumpUrl!!,
          realJumpUrl!!,
          backgroundUrl!!
      )
    }
    // Looks up the synthetic constructor that takes the eight parameters plus an int mask and a
    // marker; each set mask bit tells it to use that parameter's declared default. The result is
    // cached, and a race between threads can at worst repeat the lookup.
    val constructorRef =
        this.constructorRef ?: HorScrollEntranceData::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        ExternalLinkJumpType::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it }
    return constructorRef.newInstance(
        title,
        subTitle,
        appId,
        jumpAddr,
        jumpType,
        customJumpUrl,
        realJumpUrl,
        backgroundUrl,
        mask0,
        null
    )
  }

  /**
   * A null value is refused here; callers that need nulls wrap the adapter with nullSafe(). Keys
   * are always written in this fixed order.
   */
  override fun toJson(writer: JsonWriter, value_: HorScrollEntranceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mainTitle")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subTitle")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("appId")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("jumpAddr")
    intAdapter.toJson(writer, value_.jumpAddr)
    writer.name("jumpType")
    jumpTypeAdapter.toJson(writer, value_.jumpType)
    writer.name("customJumpUrl")
    stringAdapter.toJson(writer, value_.customJumpUrl)
    writer.name("realJumpUrl")
    stringAdapter.toJson(writer, value_.realJumpUrl)
    writer.name("uploadBaseMapUrl")
    stringAdapter.toJson(writer, value_.backgroundUrl)
    writer.endObject()
  }
}
