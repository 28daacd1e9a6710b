/*
 * Reads and writes HorScrollConfigData as a JSON object keyed title, icon, moreJumpModuleBO and
 * rollPositionConfigs. fromJson matches names against the prebuilt options, skips unknown ones,
 * and delegates each value to the adapter for its type. It clears one mask bit per key read. When
 * all four keys are present it calls the constructor directly. Otherwise it passes the mask to a
 * cached reflected constructor, so each absent property gets its declared default.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HorScrollConfigDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HorScrollConfigData>() {
  /**
   * selectName returns a key's position in this list (title 0 to rollPositionConfigs 3), or -1 for
   * an unknown key, and the when branches below depend on this order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("title", "icon", "moreJumpModuleBO", "rollPositionConfigs")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val moreModuleAdapter: JsonAdapter<MoreEntranceConfigData> =
      moshi.adapter(MoreEntranceConfigData::class.java, emptySet(), "moreModule")

  /**
   * The parameterized type lets Moshi pick an adapter for the HorScrollEntranceData elements
   * instead of a raw List.
   */
  private val rollConfigsAdapter: JsonAdapter<List<HorScrollEntranceData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HorScrollEntranceData::class.java),
      emptySet(), "rollConfigs")

  @Volatile
  private var constructorRef: Constructor<HorScrollConfigData>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("HorScrollConfigData").append(')')
  }

  override fun fromJson(reader: JsonReader): HorScrollConfigData {
    var title: String? = null
    var icon: String? = null
    var moreModule: MoreEntranceConfigData? = null
    var rollConfigs: List<HorScrollEntranceData>? = null
    // Bits 0 to 3 track title, icon, moreJumpModuleBO and rollPositionConfigs. The masks -2, -3,
    // -5 and -9 each clear one of those bits.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and (-2)
        }
        1 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
          mask = mask and (-3)
        }
        2 -> {
          moreModule = moreModuleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moreModule", "moreJumpModuleBO", reader)
          mask = mask and (-5)
        }
        3 -> {
          rollConfigs = rollConfigsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("rollConfigs", "rollPositionConfigs", reader)
          mask = mask and (-9)
        }
      }
    }
    reader.endObject()
    // Example: JSON with only title and rollPositionConfigs gives -1 and -2 and -9, which is -10.
    // The reflected constructor then receives -10 and uses the defaults for icon and moreModule.
    if (mask == -16) {
      return HorScrollConfigData(
        title = title!!,
        icon = icon!!,
        moreModule = moreModule!!,
        rollConfigs = rollConfigs!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HorScrollConfigData> = this.constructorRef ?:
          (HorScrollConfigData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, MoreEntranceConfigData::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)).also {
        this.constructorRef = it
      }
      // Unread fields are passed as null, but their set bits make the constructor substitute the
      // declared defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
        title,
        icon,
        moreModule,
        rollConfigs,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HorScrollConfigData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("moreJumpModuleBO")
    moreModuleAdapter.toJson(writer, value_.moreModule)
    writer.name("rollPositionConfigs")
    rollConfigsAdapter.toJson(writer, value_.rollConfigs)
    writer.endObject()
  }
}
