/*
 * Converts RecommendListConfig to and from a JSON object with two string keys and two
 * MoreEntranceConfigData keys. While reading, fromJson clears one mask bit per key it finds. When
 * all four keys are present, it calls the constructor directly. Otherwise the reflectively found
 * defaults constructor, cached in constructorRef, fills each missing field with its declared
 * default. toJson always writes all four keys in the same fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RecommendListConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendListConfig>() {
  /**
   * selectName returns the index of a name in this list, so indexes 0 to 3 must stay in step with
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "icon",
      "moreJumpModuleBO", "bottomMoreJumpModuleBO")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  /**
   * One adapter reads and writes both moreJumpModuleBO and bottomMoreJumpModuleBO.
   */
  private val moreJumpModuleAdapter: JsonAdapter<MoreEntranceConfigData> =
      moshi.adapter<MoreEntranceConfigData>(MoreEntranceConfigData::class.java, emptySet(),
      "moreJumpModuleBO")

  @Volatile
  private var constructorRef: Constructor<RecommendListConfig>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RecommendListConfig").append(')') }

  override fun fromJson(reader: JsonReader): RecommendListConfig {
    var title: String? = null
    var icon: String? = null
    var moreJumpModuleBO: MoreEntranceConfigData? = null
    var bottomJumpModule: MoreEntranceConfigData? = null
    // Bits 0 to 3 stand for title, icon, moreJumpModuleBO and bottomMoreJumpModuleBO; a bit still
    // set after the loop means that field takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null for either entrance throws; only an absent key falls back to the default
          // MoreEntranceConfigData().
          moreJumpModuleBO = moreJumpModuleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moreJumpModuleBO", "moreJumpModuleBO", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          bottomJumpModule = moreJumpModuleAdapter.fromJson(reader) ?: throw
              // The JSON key bottomMoreJumpModuleBO fills bottomJumpModule, and the error message
              // names both.
              Util.unexpectedNull("bottomJumpModule", "bottomMoreJumpModuleBO", reader)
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
    // For example, JSON with only title and icon leaves the mask at -1 & ~1 & ~2 = 0xfffffffc.
    // Bits 2 and 3 are still set, so both entrances come from MoreEntranceConfigData() through the
    // defaults constructor.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters were read, call the constructor directly.
      @Suppress("UNCHECKED_CAST")
      RecommendListConfig(
        title = title as String,
        icon = icon as String,
        moreJumpModuleBO = moreJumpModuleBO as MoreEntranceConfigData,
        bottomJumpModule = bottomJumpModule as MoreEntranceConfigData
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RecommendListConfig> = this.constructorRef ?:
          RecommendListConfig::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, MoreEntranceConfigData::class.java, MoreEntranceConfigData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caching the constructor means later calls skip the reflective lookup; a race between
          // concurrent first calls only repeats the lookup.
          this.constructorRef = it }
      // The null values passed for missing fields are replaced by defaults because their mask bits
      // are set; the final null fills the marker parameter.
      localConstructor.newInstance(
        title,
        icon,
        moreJumpModuleBO,
        bottomJumpModule,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: RecommendListConfig?) {
    if (`value` == null) {
      // A null value cannot be written here; wrapping the adapter with nullSafe handles null
      // before this method is called.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, `value`.title)
    writer.name("icon")
    stringAdapter.toJson(writer, `value`.icon)
    writer.name("moreJumpModuleBO")
    moreJumpModuleAdapter.toJson(writer, `value`.moreJumpModuleBO)
    writer.name("bottomMoreJumpModuleBO")
    moreJumpModuleAdapter.toJson(writer, `value`.bottomJumpModule)
    writer.endObject()
  }
}
