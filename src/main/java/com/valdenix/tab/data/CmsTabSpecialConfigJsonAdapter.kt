/*
 * Converts CmsTabSpecialConfig to and from a JSON object with six named fields. The five strings
 * share one adapter, and tabFlag uses a TabFlag adapter. fromJson accepts keys in any order,
 * rejects explicit nulls, and clears one mask bit for each key it reads. If all six keys are
 * present it calls the constructor directly. Otherwise it uses the reflectively found defaults
 * constructor, so each missing key takes the default declared on CmsTabSpecialConfig, such as an
 * empty string or TabFlag.None.
 */
package com.valdenix.tab.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CmsTabSpecialConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CmsTabSpecialConfig>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tabTitle", "tabPage", "tabIcon",
      "selectedIcon", "selectedAnimation", "tabFlag")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tabTitle")

  private val tabFlagAdapter: JsonAdapter<TabFlag> = moshi.adapter(TabFlag::class.java, emptySet(),
      "tabFlag")

  /**
   * Holds the reflective lookup for reuse across calls. It is volatile so that other threads see a
   * stored constructor, and concurrent first calls can at most repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CmsTabSpecialConfig>? = null

  /**
   * The capacity of 41 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CmsTabSpecialConfig").append(')') }

  override fun fromJson(reader: JsonReader): CmsTabSpecialConfig {
    var tabTitle: String? = null
    var tabPage: String? = null
    var tabIcon: String? = null
    var selectedIcon: String? = null
    var selectedAnimation: String? = null
    var tabFlag: TabFlag? = null
    // All bits start set, and reading a field clears its own bit, from bit 0 for tabTitle to bit 5
    // for tabFlag. A bit that stays set marks a missing key, and a repeated key just overwrites
    // the variable.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          tabTitle = stringAdapter.fromJson(reader)
          if (tabTitle == null) {
            throw Util.unexpectedNull("tabTitle", "tabTitle", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          tabPage = stringAdapter.fromJson(reader)
          if (tabPage == null) {
            throw Util.unexpectedNull("tabPage", "tabPage", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          tabIcon = stringAdapter.fromJson(reader)
          if (tabIcon == null) {
            throw Util.unexpectedNull("tabIcon", "tabIcon", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          selectedIcon = stringAdapter.fromJson(reader)
          if (selectedIcon == null) {
            throw Util.unexpectedNull("selectedIcon", "selectedIcon", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          selectedAnimation = stringAdapter.fromJson(reader)
          if (selectedAnimation == null) {
            throw Util.unexpectedNull("selectedAnimation", "selectedAnimation", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          tabFlag = tabFlagAdapter.fromJson(reader)
          if (tabFlag == null) {
            throw Util.unexpectedNull("tabFlag", "tabFlag", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has exactly the six low bits cleared, so every key was read and none of the
    // non-null assertions below can fail.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CmsTabSpecialConfig(
          tabTitle = tabTitle!!,
          tabPage = tabPage!!,
          tabIcon = tabIcon!!,
          selectedIcon = selectedIcon!!,
          selectedAnimation = selectedAnimation!!,
          tabFlag = tabFlag!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<CmsTabSpecialConfig> = this.constructorRef ?:
        CmsTabSpecialConfig::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        TabFlag::class.java, Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Each parameter whose bit is still set takes its declared default. For example, JSON with
    // only tabTitle and tabFlag leaves the mask at 0xffffffde, so tabPage, tabIcon, selectedIcon
    // and selectedAnimation become empty strings and the nulls passed for them are ignored. The
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        tabTitle,
        tabPage,
        tabIcon,
        selectedIcon,
        selectedAnimation,
        tabFlag,
        mask0,
        null
    )
  }

  /**
   * A null value throws instead of producing JSON null. All six fields are always written in the
   * same order, including ones that equal their defaults.
   */
  override fun toJson(writer: JsonWriter, value_: CmsTabSpecialConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tabTitle")
    stringAdapter.toJson(writer, value_.tabTitle)
    writer.name("tabPage")
    stringAdapter.toJson(writer, value_.tabPage)
    writer.name("tabIcon")
    stringAdapter.toJson(writer, value_.tabIcon)
    writer.name("selectedIcon")
    stringAdapter.toJson(writer, value_.selectedIcon)
    writer.name("selectedAnimation")
    stringAdapter.toJson(writer, value_.selectedAnimation)
    writer.name("tabFlag")
    tabFlagAdapter.toJson(writer, value_.tabFlag)
    writer.endObject()
  }
}
