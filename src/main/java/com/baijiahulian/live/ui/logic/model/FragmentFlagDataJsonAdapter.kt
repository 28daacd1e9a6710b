/*
 * Converts FragmentFlagData to and from JSON objects with the keys fragmentType, fragmentLevel and
 * fragmentLevelDesc. fromJson accepts the keys in any order and records in a bit mask which of the
 * three it found. It then calls the public constructor when all three were present, or the
 * reflective defaults constructor so that missing keys take the class defaults. toJson always
 * writes all three keys.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FragmentFlagDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FragmentFlagData>() {
  /**
   * The key order here fixes the indexes 0 to 2 that selectName returns, and the when branches in
   * fromJson depend on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fragmentType", "fragmentLevel",
      "fragmentLevelDesc")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "fragmentType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "fragmentLevelDesc")

  @Volatile
  private var constructorRef: Constructor<FragmentFlagData>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FragmentFlagData").append(')') }

  override fun fromJson(reader: JsonReader): FragmentFlagData {
    // These starting values matter only when the matching key is read; for an absent key the
    // defaults constructor replaces them with the declared default.
    var fragmentType: Int? = 0
    var fragmentLevel: Int? = 0
    var fragmentLevelDesc: String? = null
    // Bit 0, 1 or 2 stays set while fragmentType, fragmentLevel or fragmentLevelDesc is still
    // unread.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of falling back to the default, because the property
          // is not nullable.
          fragmentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fragmentType",
              "fragmentType", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          fragmentLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fragmentLevel",
              "fragmentLevel", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          fragmentLevelDesc = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fragmentLevelDesc", "fragmentLevelDesc", reader)
          mask0 = mask0 and (4.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 equals ~7, so all three bits are cleared. For example, if only fragmentType is read the
    // mask is -2, with bits 1 and 2 still set, so fragmentLevel becomes -1 and fragmentLevelDesc
    // becomes empty.
    if (mask0 == -8) {
      // All parameters with defaults are set, invoke the constructor directly
      return FragmentFlagData(
          fragmentType = fragmentType!!,
          fragmentLevel = fragmentLevel!!,
          fragmentLevelDesc = fragmentLevelDesc!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<FragmentFlagData> = this.constructorRef ?:
          FragmentFlagData::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
          String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          fragmentType,
          fragmentLevel,
          fragmentLevelDesc,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FragmentFlagData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fragmentType")
    intAdapter.toJson(writer, value_.fragmentType)
    writer.name("fragmentLevel")
    intAdapter.toJson(writer, value_.fragmentLevel)
    writer.name("fragmentLevelDesc")
    stringAdapter.toJson(writer, value_.fragmentLevelDesc)
    writer.endObject()
  }
}
