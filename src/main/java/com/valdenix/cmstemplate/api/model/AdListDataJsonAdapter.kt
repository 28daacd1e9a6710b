/*
 * Converts AdListData to and from JSON, reading the "adList" array through a Moshi list adapter
 * for AdData. A one-bit mask records whether the key appeared. If it did, the constructor is
 * called directly; otherwise the reflective defaults constructor, cached in constructorRef,
 * supplies the empty-list default.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.api.model.AdData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * *
 *
 * data list
 *
 */
internal class AdListDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdListData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adList")

  /**
   * Types.newParameterizedType builds the List<AdData> type, so each element is read with the
   * AdData adapter.
   */
  private val listAdapter: JsonAdapter<List<AdData>> = moshi.adapter(Types.newParameterizedType(List::class.java, AdData::class.java), emptySet(), "adList")

  @Volatile
  private var constructorRef: Constructor<AdListData>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AdListData").append(')')
    }

  override fun fromJson(reader: JsonReader): AdListData {
    var adList: List<AdData>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adList = listAdapter.fromJson(reader)
          // An explicit JSON null throws rather than giving an empty list.
          if (adList == null) throw Util.unexpectedNull("adList", "adList", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A cleared bit 0 means "adList" was read; a missing key leaves mask at -1, and the set bit 0
    // tells the defaults constructor to use emptyList().
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdListData(adList!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdListData> = this.constructorRef ?: AdListData::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(adList, mask, null)
    }
  }

  /**
   * A null value throws; the list is always written, even when it is empty.
   */
  override fun toJson(writer: JsonWriter, value: AdListData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adList")
    listAdapter.toJson(writer, value.adList)
    writer.endObject()
  }
}
