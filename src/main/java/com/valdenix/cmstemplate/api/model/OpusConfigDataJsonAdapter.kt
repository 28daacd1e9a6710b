/*
 * Reads and writes OpusConfigData as a JSON object with the keys icon, title and moreJumpModuleBO,
 * passing each value to an adapter obtained from the Moshi instance. fromJson records in a bit
 * mask which keys it has seen. When all three are present it calls the constructor directly;
 * otherwise it calls the defaults constructor, which it looks up by reflection once and caches.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpusConfigDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpusConfigData>() {
  /**
   * The order of these keys fixes the indexes that selectName returns, and the branches in
   * fromJson match those numbers.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title",
      "moreJumpModuleBO")

  /**
   * Serves both icon and title, since both values are strings.
   */
  private val iconAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  private val moreJumpModuleBOAdapter: JsonAdapter<MoreEntranceConfigData> =
      moshi.adapter(MoreEntranceConfigData::class.java, emptySet(), "moreJumpModuleBO")

  /**
   * Filled after the first reflective lookup; if two threads read at once, the worst case is that
   * the lookup runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<OpusConfigData>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OpusConfigData").append(')') }

  override fun fromJson(reader: JsonReader): OpusConfigData {
    var icon: String? = null
    var title: String? = null
    var moreJumpModuleBO: MoreEntranceConfigData? = null
    // Starts with every bit set, and each key read clears its own bit (icon 1, title 2,
    // moreJumpModuleBO 4). A duplicate key overwrites the earlier value and leaves the mask
    // unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails here rather than falling back to the default.
          icon = iconAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask0 = mask0 and (0xFFFFFFFF.toInt() - 0x00000001)
        }
        1 -> {
          title = iconAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (0xFFFFFFFF.toInt() - 0x00000002)
        }
        2 -> {
          moreJumpModuleBO = moreJumpModuleBOAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moreJumpModuleBO", "moreJumpModuleBO", reader)
          mask0 = mask0 and (0xFFFFFFFF.toInt() - 0x00000004)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF8 means the three low bits are cleared. If only title was read, the mask is
    // 0xFFFFFFFD, and its set bits 1 and 4 make the defaults constructor use the defaults for icon
    // and moreJumpModuleBO.
    if (mask0 == 0xFFFFFFF8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OpusConfigData(
          icon = icon!!,
          title = title!!,
          moreJumpModuleBO = moreJumpModuleBO!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OpusConfigData> = this.constructorRef ?:
          OpusConfigData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, MoreEntranceConfigData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          icon,
          title,
          moreJumpModuleBO,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three keys every time, so output read back by fromJson takes the direct-constructor
   * path.
   */
  override fun toJson(writer: JsonWriter, value_: OpusConfigData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    iconAdapter.toJson(writer, value_.icon)
    writer.name("title")
    iconAdapter.toJson(writer, value_.title)
    writer.name("moreJumpModuleBO")
    moreJumpModuleBOAdapter.toJson(writer, value_.moreJumpModuleBO)
    writer.endObject()
  }
}
