/*
 * Converts between JSON objects and CoreButton with Moshi. fromJson reads up to six known keys
 * into locals and records in a bit mask which ones arrived. It then builds the object through the
 * primary constructor when all six were seen, and otherwise through Kotlin's default-argument
 * constructor, which it looks up once and caches. toJson writes all six properties back.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CoreButtonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CoreButton>() {
  /**
   * The index of each name picks its when branch and its mask bit: productNumber is bit 0 and
   * price is bit 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("productNumber", "status",
      "saleStatus", "courseType", "productType", "price")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productNumber")

  /**
   * This one adapter decodes all five integer properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<CoreButton>? = null

  override fun toString(): String {
    val response = StringBuilder(32)
    response.append("GeneratedJsonAdapter(").append("CoreButton").append(')')
    return response.toString()
  }

  override fun fromJson(reader: JsonReader): CoreButton {
    var __productNumber: String? = null
    var __status: Int? = 0
    var __saleStatus: Int? = 0
    var __courseType: Int? = 0
    var __productType: Int? = 0
    var __price: Int? = 0
    // Starts with every bit set. Reading a key clears its bit, so any low bit still set marks a
    // property missing from the JSON.
    var __mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here instead of being stored. A repeated key overwrites the earlier
          // value and clears the same bit again.
          __productNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productNumber", "productNumber", reader)
          __mask = __mask and (1.inv())
        }
        1 -> {
          __status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          __mask = __mask and (1 shl 1).inv()
        }
        2 -> {
          __saleStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saleStatus", "saleStatus", reader)
          __mask = __mask and (1 shl 2).inv()
        }
        3 -> {
          __courseType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseType", "courseType", reader)
          __mask = __mask and (1 shl 3).inv()
        }
        4 -> {
          __productType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productType", "productType", reader)
          __mask = __mask and (1 shl 4).inv()
        }
        5 -> {
          __price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
          __mask = __mask and (1 shl 5).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their values, so extra fields do not fail
          // parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has only the low six bits clear, meaning every key was read, so the !! casts
    // below cannot fail.
    if (__mask == 0xffffffc0.toInt()) {
      return CoreButton(
        __productNumber!!,
        __status!!,
        __saleStatus!!,
        __courseType!!,
        __productType!!,
        __price!!
      )
    } else {
      // The volatile cache lets a constructor found on one thread be reused by others. The
      // signature is the six properties, then the Int mask, then the marker.
      val localConstructor: Constructor<CoreButton> = this.constructorRef ?:
          CoreButton::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
          Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each bit still set makes the constructor ignore that argument and use the default. For
      // example, JSON with only productNumber and price gives mask 0xffffffde, so status through
      // productType take defaults. The trailing null fills the marker slot.
      return localConstructor.newInstance(
        __productNumber,
        __status,
        __saleStatus,
        __courseType,
        __productType,
        __price,
        __mask,
        null
      )
    }
  }

  /**
   * Always emits all six keys in this fixed order, whether or not the values equal defaults.
   */
  override fun toJson(writer: JsonWriter, value_: CoreButton?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("productNumber")
    stringAdapter.toJson(writer, value_.productNumber)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("saleStatus")
    intAdapter.toJson(writer, value_.saleStatus)
    writer.name("courseType")
    intAdapter.toJson(writer, value_.courseType)
    writer.name("productType")
    intAdapter.toJson(writer, value_.productType)
    writer.name("price")
    intAdapter.toJson(writer, value_.price)
    writer.endObject()
  }
}
