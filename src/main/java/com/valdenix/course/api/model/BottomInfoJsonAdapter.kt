/*
 * Reads and writes BottomInfo as a JSON object for Moshi. fromJson walks the object's keys,
 * matches each against options by index, and parses it with either the nested CoreButton adapter
 * or the shared Int adapter. Each key it sees clears one bit of mask. After the object ends, mask
 * picks the plain constructor when all six keys appeared, or else the cached synthetic defaults
 * constructor, which fills in the missing properties. toJson always writes all six keys.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BottomInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BottomInfo>() {
  /**
   * Option indices 0 to 5 follow this order and must match the when branches and the mask bits in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coreButton",
      "curProductStatus", "productCount", "onceBuyLimit", "stockLeft", "clazzSwitch")

  private val coreButtonAdapter: JsonAdapter<CoreButton> = moshi.adapter<CoreButton>(CoreButton::class.java, emptySet(), "coreButton")

  /**
   * One Int adapter is reused for all five integer properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "curProductStatus")

  @Volatile
  private var constructorRef: Constructor<BottomInfo>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BottomInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): BottomInfo {
    // Starts with all bits set; bit n is cleared when option n is read, so a low bit that is still
    // set marks a property that takes its default.
    var mask: Int = -1
    var coreButton: CoreButton? = null
    var curProductStatus: Int = 0
    var productCount: Int = 0
    var onceBuyLimit: Int = 0
    var stockLeft: Int = 0
    var clazzSwitch: Int = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next key.
          reader.skipValue()
          continue
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default; only a
          // missing key gets the default.
          coreButton = coreButtonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coreButton",
              "coreButton", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          curProductStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("curProductStatus",
              "curProductStatus", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          productCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productCount",
              "productCount", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          onceBuyLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onceBuyLimit",
              "onceBuyLimit", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          stockLeft = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stockLeft",
              "stockLeft", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          clazzSwitch = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzSwitch",
              "clazzSwitch", reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with its low six bits cleared, so every key was present and no default is
    // needed.
    if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return BottomInfo(
        coreButton = coreButton as CoreButton,
        curProductStatus = curProductStatus,
        productCount = productCount,
        onceBuyLimit = onceBuyLimit,
        stockLeft = stockLeft,
        clazzSwitch = clazzSwitch
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BottomInfo> = this.constructorRef ?:
          BottomInfo::class.java.getDeclaredConstructor(CoreButton::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The synthetic constructor uses defaults for every set bit; if only productCount and
      // stockLeft were read, mask is 0xffffffeb and the other four properties get defaults, the
      // null coreButton included.
      return localConstructor.newInstance(
        coreButton,
        curProductStatus,
        productCount,
        onceBuyLimit,
        stockLeft,
        clazzSwitch,
        mask,
        /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BottomInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, zero values included, in the same order as options.
    writer.beginObject()
    writer.name("coreButton")
    coreButtonAdapter.toJson(writer, value_.coreButton)
    writer.name("curProductStatus")
    intAdapter.toJson(writer, value_.curProductStatus)
    writer.name("productCount")
    intAdapter.toJson(writer, value_.productCount)
    writer.name("onceBuyLimit")
    intAdapter.toJson(writer, value_.onceBuyLimit)
    writer.name("stockLeft")
    intAdapter.toJson(writer, value_.stockLeft)
    writer.name("clazzSwitch")
    intAdapter.toJson(writer, value_.clazzSwitch)
    writer.endObject()
  }
}
