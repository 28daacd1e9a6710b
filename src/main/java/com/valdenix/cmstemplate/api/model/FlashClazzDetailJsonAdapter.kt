/*
 * Converts FlashClazzDetail to and from a JSON object with the keys "clazzNumber" and "data",
 * delegating each value to an adapter obtained from Moshi. fromJson accepts the keys in any order,
 * skips unknown ones and records in a bitmask which fields it has read. It then builds the result
 * either through the plain constructor or, if a field is absent, through the defaults constructor,
 * which it looks up by reflection once and caches in constructorRef. toJson always writes both
 * keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FlashClazzDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FlashClazzDetail>() {
  /**
   * selectName returns the index in this list, 0 for "clazzNumber" and 1 for "data", or -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clazzNumber", "data")

  private val clazzNumberAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "clazzNumber")

  private val clazzDetailDataAdapter: JsonAdapter<ClazzDetailData> =
      moshi.adapter(ClazzDetailData::class.java, emptySet(), "clazzDetailData")

  /**
   * Volatile makes a constructor cached by one thread visible to others reading this adapter.
   */
  @Volatile
  private var constructorRef: Constructor<FlashClazzDetail>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FlashClazzDetail").append(')') }

  override fun fromJson(reader: JsonReader): FlashClazzDetail {
    var clazzNumber: Long? = 0L
    var clazzDetailData: ClazzDetailData? = null
    // Starts with every bit set; each field read clears its own bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // clazzNumber
          clazzNumber = clazzNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzNumber",
              "clazzNumber", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // clazzDetailData
          clazzDetailData = clazzDetailDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("clazzDetailData", "data", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only when both bits are cleared does the mask equal 0xfffffffc (-1 & ~1 & ~2). If only
    // "data" was present, the mask is 0xfffffffe, so the defaults constructor supplies
    // clazzNumber.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      FlashClazzDetail(
          clazzNumber = clazzNumber!!,
          clazzDetailData = clazzDetailData!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FlashClazzDetail> =
          this.constructorRef ?: FlashClazzDetail::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType, ClazzDetailData::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells this constructor which arguments to replace with their declared defaults;
      // the trailing null fills the marker parameter.
      localConstructor.newInstance(
          clazzNumber,
          clazzDetailData,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FlashClazzDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clazzNumber")
    clazzNumberAdapter.toJson(writer, value_.clazzNumber)
    writer.name("data")
    clazzDetailDataAdapter.toJson(writer, value_.clazzDetailData)
    writer.endObject()
  }
}
