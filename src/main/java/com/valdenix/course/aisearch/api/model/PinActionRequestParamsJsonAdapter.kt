/*
 * Converts PinActionRequestParams to and from JSON objects with Moshi. fromJson matches each key
 * against options by index, hands the value to the shared String adapter or the SwitchTo adapter,
 * and clears one bit of mask for each field it finds. When all six bits are cleared it calls the
 * constructor directly. Otherwise it passes the mask to the defaults constructor, which it looks
 * up by reflection once and caches in constructorRef, so absent fields take their Kotlin defaults.
 * toJson writes all six keys in declaration order.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PinActionRequestParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PinActionRequestParams>() {
  /**
   * The index order here must match branches 0 to 5 in fromJson, and selectName returns -1 for any
   * key not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action", "roomId", "type", "text",
      "picNumber", "switchTo")

  /**
   * One String adapter is reused for all five string fields.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "action")

  private val switchToAdapter: JsonAdapter<SwitchTo> =
      moshi.adapter(SwitchTo::class.java, emptySet(), "switchTo")

  /**
   * Volatile so a constructor cached on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PinActionRequestParams>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PinActionRequestParams").append(')')
  }

  override fun fromJson(reader: JsonReader): PinActionRequestParams {
    var action: String? = null
    var roomId: String? = null
    var type: String? = null
    var text: String? = null
    var picNumber: String? = null
    var switchTo: SwitchTo? = null
    // All 32 bits start set, and each field read clears bit n, so a bit still set means that field
    // was absent. Example: if only action and type are present, the result is -1 minus 1 minus 4,
    // which is 0xfffffffa.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any field throws here instead of falling back to the default.
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
          mask = mask and (0xffffffff.toInt() - 0x00000001)
        }
        1 -> {
          roomId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId", "roomId",
              reader)
          mask = mask and (0xffffffff.toInt() - 0x00000002)
        }
        2 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask = mask and (0xffffffff.toInt() - 0x00000004)
        }
        3 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
          mask = mask and (0xffffffff.toInt() - 0x00000008)
        }
        4 -> {
          picNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picNumber",
              "picNumber", reader)
          mask = mask and (0xffffffff.toInt() - 0x00000010)
        }
        5 -> {
          switchTo = switchToAdapter.fromJson(reader) ?: throw Util.unexpectedNull("switchTo",
              "switchTo", reader)
          mask = mask and (0xffffffff.toInt() - 0x00000020)
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with the low six bits cleared, which means every field was present.
    if (mask == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PinActionRequestParams(
          action = action as String,
          roomId = roomId as String,
          type = type as String,
          text = text as String,
          picNumber = picNumber as String,
          switchTo = switchTo as SwitchTo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PinActionRequestParams::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              SwitchTo::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults. Fields
      // that stayed null are ignored, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          action,
          roomId,
          type,
          text,
          picNumber,
          switchTo,
          mask,
          null
      )
    }
  }

  /**
   * Null input is rejected, so nullable values need the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: PinActionRequestParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("roomId")
    stringAdapter.toJson(writer, value_.roomId)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("picNumber")
    stringAdapter.toJson(writer, value_.picNumber)
    writer.name("switchTo")
    switchToAdapter.toJson(writer, value_.switchTo)
    writer.endObject()
  }
}
