/*
 * Reads and writes ExerciseCountConfig as a JSON object with keys initNum and maxNum, using one
 * Int adapter for both. fromJson clears bit 0 or bit 1 of a mask as each key is read. If both keys
 * were seen, it calls the normal constructor. Otherwise it calls the Kotlin default-filling
 * constructor, cached in constructorRef, so missing keys take their 0 defaults. toJson always
 * writes both keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExerciseCountConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ExerciseCountConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("initNum", "maxNum")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "initNum")

  @Volatile
  private var constructorRef: Constructor<ExerciseCountConfig>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ExerciseCountConfig").append(')')
    }

  override fun fromJson(reader: JsonReader): ExerciseCountConfig {
    var initNum: Int? = 0
    var maxNum: Int? = 0
    // Starts as -1 with all bits set; a bit still set at the end marks a parameter the constructor
    // should default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          initNum = intAdapter.fromJson(reader)
          // An explicit JSON null throws here instead of defaulting to 0.
          if (initNum == null) {
            throw Util.unexpectedNull("initNum", "initNum", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          maxNum = intAdapter.fromJson(reader)
          if (maxNum == null) {
            throw Util.unexpectedNull("maxNum", "maxNum", reader)
          }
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
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys appeared; for example,
    // {"maxNum":5} leaves mask0 = 0xfffffffe, so the reflective branch builds initNum = 0 and
    // maxNum = 5.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExerciseCountConfig(
          initNum = initNum!!,
          maxNum = maxNum!!
      )
    } else {
      // Reflectively invoke the synthetic constructor defaulting all unset parameters
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this@ExerciseCountConfigJsonAdapter.constructorRef ?:
          ExerciseCountConfig::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this@ExerciseCountConfigJsonAdapter.constructorRef = it }
      // The placeholder 0 in initNum is ignored while its mask bit is set, and the trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          initNum,
          maxNum,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ExerciseCountConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("initNum")
    intAdapter.toJson(writer, value_.initNum)
    writer.name("maxNum")
    // Both keys are written even when they equal the 0 defaults.
    intAdapter.toJson(writer, value_.maxNum)
    writer.endObject()
  }
}
