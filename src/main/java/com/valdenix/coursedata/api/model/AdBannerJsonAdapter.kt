/*
 * Converts AdBanner to and from JSON for Moshi, using one delegate adapter per field type.
 * fromJson reads each known name into a local, throws on explicit nulls, skips unknown names, and
 * clears one mask bit per field found. It calls the constructor directly only when all four fields
 * appeared. Otherwise it passes the mask to a cached, reflectively found defaults constructor, so
 * omitted fields take their defaults. toJson always writes all four fields in a fixed order.
 */
package com.valdenix.coursedata.api.model

import com.callaria.superclass.ad.api.model.AdData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdBanner>() {
  /**
   * The order here fixes the indices 0 to 3 that selectName returns, which match the when branches
   * and mask bits 0 to 3. Any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adList", "adSenseId", "cardTag",
      "showSource")

  /**
   * Asks Moshi for a parameterized List<AdData> type, so the element adapter comes from the AdData
   * registration.
   */
  private val listOfAdDataAdapter: JsonAdapter<List<AdData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdData::class.java), emptySet(),
      "adList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "adSenseId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cardTag")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "showSource")

  @Volatile
  private var constructorRef: Constructor<AdBanner>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AdBanner").append(')') }

  override fun fromJson(reader: JsonReader): AdBanner {
    var mask0 = -1
    var adList: List<AdData>? = null
    // The 0 here and the false below are only starting values. If the field is absent its mask bit
    // stays set, and the defaults constructor replaces the value with the declared default.
    var adSenseId: Int? = 0
    var cardTag: String? = null
    var showSource: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adList = listOfAdDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adList",
              "adList", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          adSenseId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSenseId",
              "adSenseId", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          cardTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardTag",
              "cardTag", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          showSource = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showSource",
              "showSource", reader)
          // Bit 3 belongs to showSource. For example, JSON with only adList and showSource leaves
          // 0xfffffff6.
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
    // 0xfffffff0 means all four low bits were cleared. Every field was read, so each local is
    // non-null.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdBanner(
          adList = adList!!,
          adSenseId = adSenseId!!,
          cardTag = cardTag!!,
          showSource = showSource!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
      val localConstructor: Constructor<AdBanner> = this.constructorRef ?:
          AdBanner::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments follow the getDeclaredConstructor signature above: the four fields, the
      // mask, then null for the marker.
      return localConstructor.newInstance(
          adList,
          adSenseId,
          cardTag,
          showSource,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AdBanner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in declaration order, including ones that still hold their defaults.
    writer.beginObject()
    writer.name("adList")
    listOfAdDataAdapter.toJson(writer, value_.adList)
    writer.name("adSenseId")
    intAdapter.toJson(writer, value_.adSenseId)
    writer.name("cardTag")
    stringAdapter.toJson(writer, value_.cardTag)
    writer.name("showSource")
    booleanAdapter.toJson(writer, value_.showSource)
    writer.endObject()
  }
}
