/*
 * Reads and writes ConvertTxtData as a JSON object with cost and text keys through Moshi. fromJson
 * decodes each known key with the long or string adapter and clears its bit in mask0. When both
 * keys arrive, it calls the primary constructor. Otherwise it calls the reflected default-argument
 * constructor, cached in constructorRef, passing mask0 so missing fields take their declared
 * defaults. toJson always writes both keys.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConvertTxtDataJsonAdapter(moshi: Moshi) : JsonAdapter<ConvertTxtData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cost", "text")


  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "cost")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  @Volatile
  private var constructorRef: Constructor<ConvertTxtData>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ConvertTxtData").append(')')
  }

  override fun fromJson(reader: JsonReader): ConvertTxtData {
    // cost starts at 0L so a primitive value can reach newInstance when the key is absent.
    var cost: Long? = 0L
    var text: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unknown keys are skipped with their values instead of failing.
          reader.skipValue()
        }
        0 -> {
          // A JSON null for either key throws rather than using the default.
          cost = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost", reader)
          mask0 = mask0 and 0x0000000000000001.inv()
        }
        1 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
          mask0 = mask0 and 0x0000000000000002.inv()
        }
      }
    }
    reader.endObject()
    // -4 is ~0b11, meaning both bits are cleared, so both keys were present.
    if (mask0 == -4) {
      return ConvertTxtData(
        cost = cost!!,
        text = text!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        localConstructor = ConvertTxtData::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Example: with only text present, mask0 is -1 & ~2 = -3, which leaves bit 0 set, so cost
      // takes its declared default.
      return localConstructor!!.newInstance(
        cost,
        text,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConvertTxtData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cost")
    longAdapter.toJson(writer, value_.cost)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
