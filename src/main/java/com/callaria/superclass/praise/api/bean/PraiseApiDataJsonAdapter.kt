/*
 * Converts PraiseApiData to and from JSON objects with Moshi, and hands each field to a shared Int
 * or String adapter. While reading, a bit mask records which of the seven keys appeared. If all of
 * them appeared, the constructor is called directly; otherwise a reflectively found defaults
 * constructor supplies the missing fields. Writing always emits all seven keys in declaration
 * order.
 */
package com.callaria.superclass.praise.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PraiseApiDataJsonAdapter(moshi: Moshi) : JsonAdapter<PraiseApiData>() {
  /**
   * selectName returns a key's position in this list, so this order must match the when branches 0
   * to 6 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coin", "showTitle", "showMsg",
      "teacherIcon", "energyValue", "totalEnergy", "totalCoin")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "coin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "showTitle")

  /**
   * Cached after the first lookup, so later partial objects skip the reflective search. It is
   * volatile so that a value stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<PraiseApiData>? = null

  /**
   * Capacity 35 is exactly the length of GeneratedJsonAdapter(PraiseApiData): 21 + 13 + 1
   * characters.
   */
  override fun toString(): kotlin.String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PraiseApiData").append(')') }

  override fun fromJson(reader: JsonReader): PraiseApiData {
    // Starts with all bits set, and each key read clears its bit, from bit 0 for coin to bit 6 for
    // totalCoin. A repeated key overwrites the earlier value.
    var mask0 = -1
    var coin: Int? = 0
    var showTitle: String? = null
    var showMsg: String? = null
    var teacherIcon: String? = null
    var energyValue: Int? = 0
    var totalEnergy: Int? = 0
    var totalCoin: Int? = 0

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any field throws instead of falling back to the default.
          coin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          showTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showTitle",
              "showTitle", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          showMsg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showMsg",
              "showMsg", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          teacherIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherIcon",
              "teacherIcon", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          energyValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("energyValue",
              "energyValue", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          totalEnergy = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalEnergy",
              "totalEnergy", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          totalCoin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCoin",
              "totalCoin", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 means the low seven bits are all clear, so every key was present. For example,
    // JSON with only coin and showMsg clears bits 0 and 2, which leaves 0xfffffffa, so the else
    // branch runs.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PraiseApiData(
          coin = coin!!,
          showTitle = showTitle!!,
          showMsg = showMsg!!,
          teacherIcon = teacherIcon!!,
          energyValue = energyValue!!,
          totalEnergy = totalEnergy!!,
          totalCoin = totalCoin!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<PraiseApiData> = this.constructorRef ?:
          PraiseApiData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments whose mask bit is still set are ignored in favour of their declared defaults, so
      // the placeholder locals never leak. In the example above, showTitle stays empty and
      // energyValue stays -1. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          coin,
          showTitle,
          showMsg,
          teacherIcon,
          energyValue,
          totalEnergy,
          totalCoin,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PraiseApiData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written even when it equals its default, so reading this output back takes
    // the direct-constructor path.
    writer.beginObject()
    writer.name("coin")
    intAdapter.toJson(writer, value_.coin)
    writer.name("showTitle")
    stringAdapter.toJson(writer, value_.showTitle)
    writer.name("showMsg")
    stringAdapter.toJson(writer, value_.showMsg)
    writer.name("teacherIcon")
    stringAdapter.toJson(writer, value_.teacherIcon)
    writer.name("energyValue")
    intAdapter.toJson(writer, value_.energyValue)
    writer.name("totalEnergy")
    intAdapter.toJson(writer, value_.totalEnergy)
    writer.name("totalCoin")
    intAdapter.toJson(writer, value_.totalCoin)
    writer.endObject()
  }
}
