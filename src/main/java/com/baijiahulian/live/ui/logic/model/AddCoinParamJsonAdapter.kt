/*
 * Reads and writes AddCoinParam as a JSON object through Moshi, handing each value to one of three
 * child adapters built once in the constructor. fromJson accepts keys in any order, skips unknown
 * ones and records which properties it saw in a bitmask. That mask then picks the plain
 * constructor or a reflective defaults constructor. toJson always writes every property.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddCoinParamJsonAdapter : JsonAdapter<AddCoinParam> {

  @Volatile
  private var constructorRef: Constructor<AddCoinParam>? = null

  /**
   * selectName returns an index into this list, so the names must stay in the same order as the
   * when branches in fromJson, or values land in the wrong properties.
   */
  private val options: JsonReader.Options

  private val listOfStringAdapter: JsonAdapter<List<String>>

  private val intAdapter: JsonAdapter<Int>

  private val stringAdapter: JsonAdapter<String>

  constructor(moshi: Moshi) : super() {
    this.options = JsonReader.Options.of("userIds", "coinType", "clazzLessonNumber", "clazzNumber",
        "roomNumber", "uniqueNumber", "curClassType")
    this.listOfStringAdapter = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "userIds")
    this.intAdapter = moshi.adapter(Int::class.java, emptySet(), "coinType")
    // This one String adapter serves all five string properties, for reading and for writing.
    this.stringAdapter = moshi.adapter(String::class.java, emptySet(), "clazzLessonNumber")
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("AddCoinParam").append(')')
  }

  override fun fromJson(reader: JsonReader): AddCoinParam {
    var result_userIds: List<String>? = null
    // 0 is only a placeholder: if coinType is absent, bit 0x2 stays set and the defaults
    // constructor uses -1 instead.
    var result_coinType: Int = 0
    var result_clazzLessonNumber: String? = null
    var result_clazzNumber: String? = null
    var result_roomNumber: String? = null
    var result_uniqueNumber: String? = null
    var result_curClassType: String? = null
    // Each bit still set marks a property that was absent and takes its default value.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here rather than counting as absent, since every property
          // is non-null.
          result_userIds = listOfStringAdapter.fromJson(
              reader) ?: throw Util.unexpectedNull("userIds",
              "userIds", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          result_coinType = intAdapter.fromJson(
              reader) ?: throw Util.unexpectedNull("coinType",
              "coinType", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          result_clazzLessonNumber = stringAdapter.fromJson(
              reader) ?: throw Util.unexpectedNull("clazzLessonNumber",
              "clazzLessonNumber", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          result_clazzNumber = stringAdapter.fromJson(
              reader) ?: throw Util.unexpectedNull("clazzNumber",
              "clazzNumber", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          result_roomNumber = stringAdapter.fromJson(
              reader) ?: throw Util.unexpectedNull("roomNumber", "roomNumber", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          result_uniqueNumber = stringAdapter.fromJson(
              reader) ?: throw Util.unexpectedNull("uniqueNumber",
              "uniqueNumber", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          result_curClassType = stringAdapter.fromJson(
              reader) ?: throw Util.unexpectedNull("curClassType",
              "curClassType", reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // All seven properties were present: call the primary constructor directly.
    if (mask0 == -128) {
      return AddCoinParam(
          userIds = result_userIds as List<String>,
          coinType = result_coinType,
          clazzLessonNumber = result_clazzLessonNumber as String,
          clazzNumber = result_clazzNumber as String,
          roomNumber = result_roomNumber as String,
          uniqueNumber = result_uniqueNumber as String,
          curClassType = result_curClassType as String
      )
    }

    // Otherwise use the synthetic defaults constructor so missing properties get their defaults.
    val localConstructor: Constructor<AddCoinParam> = this.constructorRef
        ?: AddCoinParam::class.java.getDeclaredConstructor(
            List::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // Nulls and the placeholder 0 for absent properties are passed unchanged; the constructor
    // swaps in defaults wherever mask0 has a bit set, and the marker is null.
    return localConstructor.newInstance(
        result_userIds,
        result_coinType,
        result_clazzLessonNumber,
        result_clazzNumber,
        result_roomNumber,
        result_uniqueNumber,
        result_curClassType,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AddCoinParam?) {
    // A null value fails before anything is written unless this adapter is wrapped with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Defaults are written as well, so an object read from JSON with missing keys is written back
    // with all seven keys.
    writer.beginObject()
    writer.name("userIds")
    listOfStringAdapter.toJson(writer, value_.userIds)
    writer.name("coinType")
    intAdapter.toJson(writer, value_.coinType)
    writer.name("clazzLessonNumber")
    stringAdapter.toJson(writer, value_.clazzLessonNumber)
    writer.name("clazzNumber")
    stringAdapter.toJson(writer, value_.clazzNumber)
    writer.name("roomNumber")
    stringAdapter.toJson(writer, value_.roomNumber)
    writer.name("uniqueNumber")
    stringAdapter.toJson(writer, value_.uniqueNumber)
    writer.name("curClassType")
    stringAdapter.toJson(writer, value_.curClassType)
    writer.endObject()
  }
}
