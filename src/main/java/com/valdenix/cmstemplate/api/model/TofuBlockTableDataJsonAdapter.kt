/*
 * Converts TofuBlockTableData to and from JSON with Moshi, reading the keys tableIndex, tableName,
 * displayStyle and tofuPositionConfigs. fromJson walks the object once and records in a bit mask
 * which of the four keys it saw. It then either calls the constructor directly or goes through a
 * cached reflective default-argument constructor, so absent keys get their declared defaults.
 * toJson always writes all four keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TofuBlockTableDataJsonAdapter(moshi: Moshi) : JsonAdapter<TofuBlockTableData>() {
  /**
   * The index order here is what selectName returns, and it must match the 0 to 3 branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tableIndex", "tableName",
      "displayStyle", "tofuPositionConfigs")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "tableIndex")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "tableName")

  /**
   * The JSON key for this list is tofuPositionConfigs, while the Kotlin property is items.
   */
  private val itemsAdapter: JsonAdapter<List<TofuBlockPositionData>> =
      moshi.adapter<List<TofuBlockPositionData>>(Types.newParameterizedType(MutableList::class.java,
      TofuBlockPositionData::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<TofuBlockTableData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TofuBlockTableData").append(')') }

  override fun fromJson(reader: JsonReader): TofuBlockTableData {
    var tableIndex: Int? = 0
    var tableName: String? = null
    var displayStyle: Int? = 0
    var items: List<TofuBlockPositionData>? = null
    // Starts as all ones, and each key read clears its bit (1, 2, 4, 8), so a bit still set marks
    // a parameter left to its default.
    var mask: Int = 0.inv()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws rather than falling back to the default.
          tableIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tableIndex",
              "tableIndex", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          tableName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tableName",
              "tableName", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          displayStyle = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayStyle",
              "displayStyle", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
              "tofuPositionConfigs", reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four keys seen leaves 0xfffffff0. If only tableName and tofuPositionConfigs came, bits 1
    // and 4 stay set, and the reflective path fills tableIndex and displayStyle with their
    // defaults.
    if (mask == 0xfffffff0.toInt()) {
      return TofuBlockTableData(
        tableIndex = tableIndex as Int,
        tableName = tableName as String,
        displayStyle = displayStyle as Int,
        items = items as List<TofuBlockPositionData>
      )
    } else {
      // Looked up once and stored in constructorRef; the extra Int parameter takes the mask, and
      // the marker parameter is passed as null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TofuBlockTableData> = this.constructorRef ?:
          TofuBlockTableData::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(tableIndex, tableName, displayStyle, items, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TofuBlockTableData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every key, even when the value equals its default.
    writer.beginObject()
    writer.name("tableIndex")
    intAdapter.toJson(writer, value_.tableIndex)
    writer.name("tableName")
    stringAdapter.toJson(writer, value_.tableName)
    writer.name("displayStyle")
    intAdapter.toJson(writer, value_.displayStyle)
    writer.name("tofuPositionConfigs")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
