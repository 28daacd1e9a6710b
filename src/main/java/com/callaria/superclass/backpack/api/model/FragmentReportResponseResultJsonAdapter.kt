/*
 * Converts FragmentReportResponseResult to and from JSON with Moshi. It matches names against a
 * fixed table and records which fields appeared in a bitmask. If every field is present it calls
 * the constructor directly; otherwise a cached reflective constructor receives the mask, so the
 * data class fills in its own defaults.
 */
package com.callaria.superclass.backpack.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FragmentReportResponseResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FragmentReportResponseResult>() {
  /**
   * The positions here are the indices that selectName returns, so the cases 0 to 6 in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isFall", "isAchieve",
      "fragmentType", "fragmentLevel", "fallSceneDesc", "fallSceneDescFormat",
      "fragmentLevelDesc")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "isFall")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "isAchieve")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "fallSceneDesc")

  /**
   * Looked up on the first read that lacks a field, then reused; concurrent first reads may each
   * look it up, and the last one stored is kept.
   */
  @Volatile
  private var constructorRef:
      Constructor<FragmentReportResponseResult>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("FragmentReportResponseResult").append(')')
  }

  override fun fromJson(reader: JsonReader): FragmentReportResponseResult {
    var isFall: Int? = 0
    var isAchieve: Boolean? = false
    // These starting values never reach the result: a missing field keeps its mask bit set, so the
    // class default applies, for example fragmentType becomes 1, not 0.
    var fragmentType: Int? = 0
    var fragmentLevel: Int? = 0
    var fallSceneDesc: String? = null
    var fallSceneDescFormat: String? = null
    var fragmentLevelDesc: String? = null
    // Bits 0 to 6 stand for the fields in options order, and a set bit means the field was absent.
    // A field given twice is read again, and only the last value is kept.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for any field throws instead of falling back to the default.
            isFall = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isFall", "isFall",
                reader)
            // Clears bit 0; the other cases clear bits 1 to 6 the same way.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            isAchieve = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isAchieve", "isAchieve", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            fragmentType = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("fragmentType", "fragmentType", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            fragmentLevel = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("fragmentLevel", "fragmentLevel", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            fallSceneDesc = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("fallSceneDesc", "fallSceneDesc", reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            fallSceneDescFormat = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("fallSceneDescFormat", "fallSceneDescFormat", reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            fragmentLevelDesc = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("fragmentLevelDesc", "fragmentLevelDesc", reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Consumes the whole value, nested objects included, so the loop resumes at the next
            // name.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all seven low bits cleared the mask is 0xffffff80; if only isFall and isAchieve arrive,
    // it is 0xfffffffc and the reflective path runs.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FragmentReportResponseResult(
          isFall = isFall!!,
          isAchieve = isAchieve!!,
          fragmentType = fragmentType!!,
          fragmentLevel = fragmentLevel!!,
          fallSceneDesc = fallSceneDesc as String,
          fallSceneDescFormat = fallSceneDescFormat as String,
          fragmentLevelDesc = fragmentLevelDesc as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (defaults live in the Kotlin class)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          FragmentReportResponseResult::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Absent fields are passed as their placeholder or null, and the mask makes the constructor
      // put the declared defaults in their place; the final null fills the marker parameter.
      return localConstructor.newInstance(
          isFall,
          isAchieve,
          fragmentType,
          fragmentLevel,
          fallSceneDesc,
          fallSceneDescFormat,
          fragmentLevelDesc,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null value rather than writing JSON null; every field is written in options order,
   * even when it equals its default.
   */
  override fun toJson(writer: JsonWriter, value_: FragmentReportResponseResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isFall")
    intAdapter.toJson(writer, value_.isFall)
    writer.name("isAchieve")
    booleanAdapter.toJson(writer, value_.isAchieve)
    writer.name("fragmentType")
    intAdapter.toJson(writer, value_.fragmentType)
    writer.name("fragmentLevel")
    intAdapter.toJson(writer, value_.fragmentLevel)
    writer.name("fallSceneDesc")
    stringAdapter.toJson(writer, value_.fallSceneDesc)
    writer.name("fallSceneDescFormat")
    stringAdapter.toJson(writer, value_.fallSceneDescFormat)
    writer.name("fragmentLevelDesc")
    stringAdapter.toJson(writer, value_.fragmentLevelDesc)
    writer.endObject()
  }
}
