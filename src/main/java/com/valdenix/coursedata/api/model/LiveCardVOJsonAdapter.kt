/*
 * Converts LiveCardVO to and from a JSON object with keys cardTitleUrl and liveDataVO, handing the
 * nested object to whichever adapter Moshi supplies for InEndLiveAdData. Each missing key leaves
 * its bit set in a mask. When either key is absent, a cached reflective constructor lets
 * LiveCardVO apply its own defaults: an empty string or a new InEndLiveAdData. toJson writes both
 * keys on every call.
 */
package com.valdenix.coursedata.api.model

import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LiveCardVOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LiveCardVO>() {
  /**
   * The option order fixes the case numbers 0 and 1 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardTitleUrl", "liveDataVO")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardTitleUrl")

  /**
   * The format of the nested value depends entirely on this delegate, which Moshi resolves when
   * this adapter is constructed.
   */
  private val liveDataVOAdapter: JsonAdapter<InEndLiveAdData> =
      moshi.adapter(InEndLiveAdData::class.java, emptySet(), "liveDataVO")

  @Volatile
  private var constructorRef: Constructor<LiveCardVO>? = null

  override fun toString(): String {
    // Capacity 32 is 21 + 10 + 1 characters.
    return StringBuilder(32)
        .append("GeneratedJsonAdapter(")
        .append("LiveCardVO")
        .append(')')
        .toString()
  }

  override fun fromJson(reader: JsonReader): LiveCardVO {
    var cardTitleUrl: String? = null
    var liveDataVO: InEndLiveAdData? = null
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
          cardTitleUrl = stringAdapter.fromJson(reader)
          if (cardTitleUrl == null) {
            throw Util.unexpectedNull("cardTitleUrl", "cardTitleUrl", reader)
          }
          mask = mask and 1.toInt().inv()
        }
        1 -> {
          liveDataVO = liveDataVOAdapter.fromJson(reader)
          // A literal null for the nested object throws instead of falling back to the default.
          if (liveDataVO == null) {
            throw Util.unexpectedNull("liveDataVO", "liveDataVO", reader)
          }
          mask = mask and 2.toInt().inv()
        }
      }
    }
    reader.endObject()
    // -4 means both bits are cleared. An object with only cardTitleUrl leaves the mask at -2, so
    // liveDataVO is built from its default.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LiveCardVO(
          cardTitleUrl!!,
          liveDataVO!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = constructorRef ?: LiveCardVO::class.java.getDeclaredConstructor(
          String::class.java,
          InEndLiveAdData::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also {
        constructorRef = it
      }
      // The trailing null fills the marker parameter that the defaults constructor requires.
      return localConstructor.newInstance(
          cardTitleUrl,
          liveDataVO,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LiveCardVO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardTitleUrl")
    stringAdapter.toJson(writer, value_.cardTitleUrl)
    writer.name("liveDataVO")
    liveDataVOAdapter.toJson(writer, value_.liveDataVO)
    writer.endObject()
  }
}
