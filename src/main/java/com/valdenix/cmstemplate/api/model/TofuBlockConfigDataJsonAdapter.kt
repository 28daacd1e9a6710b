/*
 * Converts TofuBlockConfigData to and from JSON, mapping the keys moreJumpModuleBO and
 * tofuBlockTableList to the properties more and tableList. fromJson reads the five keys in any
 * order through adapters that are built once from the Moshi instance, and clears one mask bit for
 * each key it finds. If all five appear it calls the plain constructor; otherwise it passes the
 * mask to a cached reflected constructor so missing properties take their declared defaults.
 * toJson writes every property under its JSON key, including the nested object and the list.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TofuBlockConfigDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TofuBlockConfigData>() {
  /**
   * selectName returns the position of a key in this list, so adding or reordering a key also
   * means changing the when branches and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "icon", "selectOpen",
      "moreJumpModuleBO", "tofuBlockTableList")

  /**
   * This one adapter serves both title and icon, because both are plain strings with no qualifier
   * annotations.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "selectOpen")

  private val moreAdapter: JsonAdapter<TofuBlockMoreData> =
      moshi.adapter(TofuBlockMoreData::class.java, emptySet(), "more")

  /**
   * Each list element is converted by whatever adapter Moshi resolves for TofuBlockTableData.
   */
  private val tableListAdapter: JsonAdapter<List<TofuBlockTableData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TofuBlockTableData::class.java),
      emptySet(), "tableList")

  @Volatile
  private var constructorRef: Constructor<TofuBlockConfigData>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TofuBlockConfigData").append(')') }

  public override fun fromJson(reader: JsonReader): TofuBlockConfigData {
    var title: String? = null
    var icon: String? = null
    // This is only a placeholder; it is used only when the selectOpen key is read.
    var selectOpen: Boolean? = false
    var more: TofuBlockMoreData? = null
    var tableList: List<TofuBlockTableData>? = null
    // Bits 0 to 4 stand for title, icon, selectOpen, more and tableList, in that order.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        2 -> {
          selectOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectOpen",
              "selectOpen", reader)
          mask0 = mask0 and 0x0000_0004.inv()
        }
        3 -> {
          // The error carries both the property name and the JSON key, which differ for this
          // field.
          more = moreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("more",
              "moreJumpModuleBO", reader)
          mask0 = mask0 and 0x0000_0008.inv()
        }
        4 -> {
          tableList = tableListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tableList",
              "tofuBlockTableList", reader)
          mask0 = mask0 and 0x0000_0010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all five bits gives 0xffffffe0 (-32). Reading only title and tableList leaves
    // 0xffffffee, so icon, selectOpen and more take their defaults.
    if (mask0 == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return TofuBlockConfigData(
        title = title as kotlin.String,
        icon = icon as kotlin.String,
        selectOpen = selectOpen as kotlin.Boolean,
        more = more as com.valdenix.cmstemplate.api.model.TofuBlockMoreData,
        tableList = tableList as kotlin.collections.List<com.valdenix.cmstemplate.api.model.TofuBlockTableData>
      )
    }
    // The parameter types must match the constructor's order, followed by the int mask and the
    // marker.
    val constructorRef = this.constructorRef ?: TofuBlockConfigData::class.java.getDeclaredConstructor(
        kotlin.String::class.java, kotlin.String::class.java, kotlin.Boolean::class.javaPrimitiveType,
        com.valdenix.cmstemplate.api.model.TofuBlockMoreData::class.java, kotlin.collections.List::class.java,
        kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
            this.constructorRef = it }
    // The trailing null fills the marker parameter.
    return constructorRef.newInstance(
        title,
        icon,
        selectOpen,
        more,
        tableList,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TofuBlockConfigData?) {
    // Nullable values must be wrapped with nullSafe; a bare null here throws.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("selectOpen")
    booleanAdapter.toJson(writer, value_.selectOpen)
    writer.name("moreJumpModuleBO")
    moreAdapter.toJson(writer, value_.more)
    writer.name("tofuBlockTableList")
    tableListAdapter.toJson(writer, value_.tableList)
    writer.endObject()
  }
}
