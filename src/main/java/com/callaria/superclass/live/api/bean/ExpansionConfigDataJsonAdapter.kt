/*
 * Converts ExpansionConfigData to and from JSON with Moshi, delegating the list to a
 * List<OccasionListData> adapter and the nested object to the AssignConfigData adapter. fromJson
 * clears a bit in mask0 for each of its two keys. With both keys present it calls the constructor
 * directly; otherwise it passes the mask to a cached reflected constructor so the missing field
 * gets its default, an empty list or AssignConfigData().
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ExpansionConfigDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExpansionConfigData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("occasionList", "assignConfig")

  /**
   * Types.newParameterizedType keeps the element type, so each list item is read as
   * OccasionListData.
   */
  private val listOfOccasionListDataAdapter: JsonAdapter<List<OccasionListData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OccasionListData::class.java),
      emptySet(), "occasionList")

  private val assignConfigDataAdapter: JsonAdapter<AssignConfigData> =
      moshi.adapter(AssignConfigData::class.java, emptySet(), "assignConfig")

  @Volatile
  private var constructorRef: Constructor<ExpansionConfigData>? = null

  /**
   * 41 is the exact length of "GeneratedJsonAdapter(ExpansionConfigData)".
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExpansionConfigData").append(')')
  }

  override fun fromJson(reader: JsonReader): ExpansionConfigData {
    val result: ExpansionConfigData
    reader.beginObject()
    var occasionList: List<OccasionListData>? = null
    var assignConfig: AssignConfigData? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          occasionList = listOfOccasionListDataAdapter.fromJson(reader)
          // A null list, like a null assignConfig below, throws instead of falling back to the
          // default.
          if (occasionList == null) {
            throw Util.unexpectedNull("occasionList", "occasionList", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          assignConfig = assignConfigDataAdapter.fromJson(reader)
          if (assignConfig == null) {
            throw Util.unexpectedNull("assignConfig", "assignConfig", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 were both cleared. If only occasionList came, mask0 is
    // 0xfffffffe, and the still-set bit 1 makes assignConfig default to AssignConfigData().
    if (mask0 == 0xfffffffc.toInt()) {
      result = ExpansionConfigData(
          occasionList = occasionList!!,
          assignConfig = assignConfig!!
      )
    } else {
      val localConstructor: Constructor<ExpansionConfigData> = this.constructorRef ?:
          ExpansionConfigData::class.java.getDeclaredConstructor(List::class.java,
              AssignConfigData::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      result = localConstructor.newInstance(
          occasionList,
          assignConfig,
          mask0,
          null
      )
    }
    return result
  }

  /**
   * Both keys are always written, and a null value throws unless the adapter is wrapped with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: ExpansionConfigData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("occasionList")
    listOfOccasionListDataAdapter.toJson(writer, value_.occasionList)
    writer.name("assignConfig")
    assignConfigDataAdapter.toJson(writer, value_.assignConfig)
    writer.endObject()
  }
}
