/*
 * Converts CmsTabConfig to and from a JSON object with five named fields. String and boolean
 * values go through shared Moshi adapters, and the nested tabConfig object goes through a
 * TabConfig adapter. fromJson accepts keys in any order, rejects explicit nulls, and records in a
 * bit mask which keys it saw. If all five keys are present it calls the normal constructor.
 * Otherwise it calls the synthetic defaults constructor, which it finds by reflection and caches
 * in constructorRef.
 */
package com.valdenix.tab.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CmsTabConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CmsTabConfig>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("packageId", "configVersion",
      "packageVersion", "hasVersionChange", "tabConfig")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "packageId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasVersionChange")

  private val tabConfigAdapter: JsonAdapter<TabConfig> = moshi.adapter(TabConfig::class.java,
      emptySet(), "tabConfig")

  /**
   * Holds the reflective lookup for reuse across calls. It is volatile so that other threads see a
   * stored constructor, and concurrent first calls can at most repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CmsTabConfig>? = null

  /**
   * The capacity of 34 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CmsTabConfig").append(')') }

  override fun fromJson(reader: JsonReader): CmsTabConfig {
    var packageId: String? = null
    var configVersion: String? = null
    var packageVersion: String? = null
    var hasVersionChange: Boolean? = false
    var tabConfig: TabConfig? = null
    // All bits start set, and reading a field clears its own bit, from bit 0 for packageId to bit
    // 4 for tabConfig. A bit that stays set means that key was absent, and a repeated key just
    // overwrites the variable.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          packageId = stringAdapter.fromJson(reader)
          if (packageId == null) {
            throw Util.unexpectedNull("packageId", "packageId", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          configVersion = stringAdapter.fromJson(reader)
          if (configVersion == null) {
            throw Util.unexpectedNull("configVersion", "configVersion", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          packageVersion = stringAdapter.fromJson(reader)
          if (packageVersion == null) {
            throw Util.unexpectedNull("packageVersion", "packageVersion", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          hasVersionChange = booleanAdapter.fromJson(reader)
          if (hasVersionChange == null) {
            throw Util.unexpectedNull("hasVersionChange", "hasVersionChange", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          tabConfig = tabConfigAdapter.fromJson(reader)
          if (tabConfig == null) {
            throw Util.unexpectedNull("tabConfig", "tabConfig", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has exactly the five low bits cleared, so every key was read and none of the
    // non-null assertions below can fail.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CmsTabConfig(
          packageId = packageId!!,
          configVersion = configVersion!!,
          packageVersion = packageVersion!!,
          hasVersionChange = hasVersionChange!!,
          tabConfig = tabConfig!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<CmsTabConfig> = this.constructorRef ?:
        CmsTabConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Boolean::class.javaPrimitiveType, TabConfig::class.java,
        Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Each parameter whose bit is still set takes its declared default. For example, reading only
    // packageId and tabConfig leaves the mask at 0xffffffee, so the values passed for the other
    // three are ignored. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        packageId,
        configVersion,
        packageVersion,
        hasVersionChange,
        tabConfig,
        mask0,
        null
    )
  }

  /**
   * A null value throws instead of producing JSON null. All five fields are always written in the
   * same order, even when they equal their defaults.
   */
  override fun toJson(writer: JsonWriter, value_: CmsTabConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("packageId")
    stringAdapter.toJson(writer, value_.packageId)
    writer.name("configVersion")
    stringAdapter.toJson(writer, value_.configVersion)
    writer.name("packageVersion")
    stringAdapter.toJson(writer, value_.packageVersion)
    writer.name("hasVersionChange")
    booleanAdapter.toJson(writer, value_.hasVersionChange)
    writer.name("tabConfig")
    tabConfigAdapter.toJson(writer, value_.tabConfig)
    writer.endObject()
  }
}
