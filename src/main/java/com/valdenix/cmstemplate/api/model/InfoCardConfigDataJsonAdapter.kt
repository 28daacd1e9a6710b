/*
 * Reads and writes InfoCardConfigData as a JSON object with the keys icon, title, moreJumpModuleBO
 * and displayLineNumber. fromJson records in a bit mask which keys were present, then builds the
 * object either through the normal constructor or, when keys are missing, through a constructor
 * found by reflection that fills in the class defaults. toJson always writes all four keys in a
 * fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InfoCardConfigDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InfoCardConfigData>() {
  /**
   * The index selectName returns follows this key order, so the when branches and mask bits must
   * keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "title",
      "moreJumpModuleBO", "displayLineNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  private val moreJumpModuleAdapter: JsonAdapter<MoreEntranceConfigData> =
      moshi.adapter(MoreEntranceConfigData::class.java, emptySet(), "moreJumpModuleBO")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "displayLineNumber")

  /**
   * Cached after the first reflective lookup, and volatile so other threads see it; two threads
   * racing on first use just look up the same constructor twice.
   */
  @Volatile
  private var constructorRef: Constructor<InfoCardConfigData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("InfoCardConfigData").append(')') }

  override fun fromJson(reader: JsonReader): InfoCardConfigData {
    reader.beginObject()
    var icon: String? = null
    var title: String? = null
    var moreJumpModuleBO: MoreEntranceConfigData? = null
    // Starts at 0 rather than null because it is passed as a primitive int to the reflective
    // constructor even when the key is absent; the default replaces it then.
    var displayLineNumber: Int? = 0

    // All bits start set; each key read clears its bit (icon bit 0, title bit 1, moreJumpModuleBO
    // bit 2, displayLineNumber bit 3), so a set low bit means "use the default".
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected rather than replaced by the default.
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          moreJumpModuleBO = moreJumpModuleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moreJumpModuleBO", "moreJumpModuleBO", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          displayLineNumber = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("displayLineNumber", "displayLineNumber", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four keys seen leaves only the upper bits set, so the plain constructor can be used.
    return if (mask == 0xfffffff0.toInt()) {
      InfoCardConfigData(
          icon = icon!!,
          title = title!!,
          moreJumpModuleBO = moreJumpModuleBO!!,
          displayLineNumber = displayLineNumber!!
      )
    } else {
      // With only title present, the mask is 0xfffffffd: bits 0, 2 and 3 stay set, so icon,
      // moreJumpModuleBO and displayLineNumber take their defaults, and the nulls passed for them
      // are ignored.
      val localConstructor = constructorRef ?:
      InfoCardConfigData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, MoreEntranceConfigData::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it
          }
      localConstructor.newInstance(
          icon,
          title,
          moreJumpModuleBO,
          displayLineNumber,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: InfoCardConfigData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("moreJumpModuleBO")
    moreJumpModuleAdapter.toJson(writer, value.moreJumpModuleBO)
    writer.name("displayLineNumber")
    intAdapter.toJson(writer, value.displayLineNumber)
    writer.endObject()
  }
}
