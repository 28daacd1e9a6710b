/*
 * Reads and writes `TreasureToolConfigData` as a JSON object with the keys "title", "icon" and
 * "positionConfigs", and ignores any other key. `fromJson` records which keys appeared in a bit
 * mask. When all three appear, it calls the normal constructor. Otherwise it passes the mask to
 * Kotlin's synthetic defaults constructor, which fills the missing properties with their declared
 * defaults. `toJson` writes every property back under the same JSON names.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TreasureToolConfigDataJsonAdapter(moshi: Moshi) :
  JsonAdapter<TreasureToolConfigData>() {
  /**
   * `selectName` returns index 0, 1 or 2 for these keys, matching the `when` branches below. The
   * JSON key "positionConfigs" feeds the `treasureTools` property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "icon", "positionConfigs")

  /**
   * One String adapter serves both `title` and `icon`.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val treasureToolsAdapter: JsonAdapter<List<TreasureToolData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TreasureToolData::class.java),
      emptySet(), "treasureTools")

  @Volatile
  private var constructorRef: Constructor<TreasureToolConfigData>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TreasureToolConfigData").append(')') }

  public override fun fromJson(reader: JsonReader): TreasureToolConfigData {
    var title: String? = null
    var icon: String? = null
    var treasureTools: List<TreasureToolData>? = null
    // Every bit starts set, and a bit is cleared when its key is read: bit 0 is title, bit 1 is
    // icon and bit 2 is positionConfigs. If a key repeats, the later value wins and the bit stays
    // cleared.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here rather than falling back to the default.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          treasureTools = treasureToolsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("treasureTools", "positionConfigs", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only "title" and "icon" present gives 0xfffffffc, so the reflective path runs and
    // `treasureTools` takes its default.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TreasureToolConfigData(
        title = title as String,
        icon = icon as String,
        treasureTools = treasureTools as List<TreasureToolData>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TreasureToolConfigData> = this.constructorRef ?:
          TreasureToolConfigData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A set mask bit tells the synthetic constructor to ignore the passed argument (null for a
      // missing key) and use the default.
      return localConstructor.newInstance(
      title,
      icon,
      treasureTools,
      mask,
      null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TreasureToolConfigData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are always written, even when they hold default values.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("positionConfigs")
    treasureToolsAdapter.toJson(writer, value_.treasureTools)
    writer.endObject()
  }
}
