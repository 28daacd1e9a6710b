/*
 * Reads and writes `TreasureToolData` as a JSON object with five keys; unknown keys are skipped.
 * `fromJson` clears one mask bit per key it reads. When all five are present, it builds the object
 * directly. Otherwise it calls the cached synthetic defaults constructor with that mask, so absent
 * properties get their declared defaults. Two keys differ from their property names: "realJumpUrl"
 * fills `targetScheme` and "uploadBaseMapUrl" fills `toolIcon`.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TreasureToolDataJsonAdapter(moshi: Moshi) : JsonAdapter<TreasureToolData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mainTitle", "subTitle",
      "realJumpUrl", "uploadBaseMapUrl", "positionIndex")

  /**
   * Shared by all four String properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mainTitle")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "positionIndex")

  @Volatile
  private var constructorRef: Constructor<TreasureToolData>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TreasureToolData").append(')') }

  public override fun fromJson(reader: JsonReader): TreasureToolData {
    var mainTitle: String? = null
    var subTitle: String? = null
    var targetScheme: String? = null
    var toolIcon: String? = null
    // Starts at 0, not null, because it is passed to a primitive int parameter of the reflective
    // constructor. A null there would fail unboxing even though the mask makes the constructor
    // ignore the value.
    var positionIndex: Int? = 0
    // Bits 0 to 4 follow the option order: mainTitle, subTitle, realJumpUrl, uploadBaseMapUrl,
    // positionIndex.
    var mask: Int = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws instead of using the default.
          mainTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mainTitle",
              "mainTitle", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle",
              "subTitle", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          targetScheme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetScheme",
              "realJumpUrl", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          toolIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toolIcon",
              "uploadBaseMapUrl", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          positionIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("positionIndex",
              "positionIndex", reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, `{"mainTitle":"a","positionIndex":3}` clears bits 0 and 4, giving 0xffffffee.
    // That differs from 0xffffffe0, so `subTitle`, `targetScheme` and `toolIcon` take "" from the
    // defaults constructor.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TreasureToolData(
        mainTitle = mainTitle as String,
        subTitle = subTitle as String,
        targetScheme = targetScheme as String,
        toolIcon = toolIcon as String,
        positionIndex = positionIndex as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TreasureToolData> = this.constructorRef ?:
          TreasureToolData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The first Int argument is `positionIndex`. The second is the mask, then null fills the
      // marker parameter.
      return localConstructor.newInstance(
      mainTitle,
      subTitle,
      targetScheme,
      toolIcon,
      positionIndex,
      mask,
      null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TreasureToolData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written every time, using the JSON names rather than the property names.
    writer.beginObject()
    writer.name("mainTitle")
    stringAdapter.toJson(writer, value_.mainTitle)
    writer.name("subTitle")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("realJumpUrl")
    stringAdapter.toJson(writer, value_.targetScheme)
    writer.name("uploadBaseMapUrl")
    stringAdapter.toJson(writer, value_.toolIcon)
    writer.name("positionIndex")
    intAdapter.toJson(writer, value_.positionIndex)
    writer.endObject()
  }
}
