/*
 * Converts StudyAllPlanPageInfo to and from JSON with Moshi, handing each value to a Boolean or
 * Int adapter fetched once from the Moshi instance. fromJson walks the object, matches names by
 * their position in options, and records in a bitmask which of the three keys were present. When
 * all three were seen it calls the primary constructor; otherwise it calls Kotlin's synthetic
 * defaults constructor, cached in constructorRef, so missing keys take the data class defaults.
 * toJson always writes all three keys in a fixed order.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "JsonStandardCategories")
class StudyAllPlanPageInfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<StudyAllPlanPageInfo>() {
  /**
   * The index order here (0, 1, 2) must match the when branches in fromJson and the bit each
   * branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hasMorePre", "hasMoreBack",
      "targetDateIdx")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasMorePre")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "targetDateIdx")

  // Cached defaults constructor, resolved on first use
  @Volatile
  private var constructorRef: Constructor<StudyAllPlanPageInfo>? = null

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("StudyAllPlanPageInfo").append(')') }

  override fun fromJson(reader: JsonReader): StudyAllPlanPageInfo {
    // These starting values are only placeholders; whether a field is used or defaulted is decided
    // by _mask.
    var hasMorePre: Boolean? = false
    var hasMoreBack: Boolean? = false
    var targetDateIdx: Int? = 0

    // The mask starts with all bits set, and each key found clears its own bit (1, 2 or 4), so a
    // low bit that stays set means that field needs its default.
    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws instead of falling back to the default, and a repeated key
          // overwrites the earlier value.
          hasMorePre = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMorePre",
              "hasMorePre", reader)
          _mask = _mask and 1.inv()
        }
        1 -> {
          hasMoreBack = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMoreBack",
              "hasMoreBack", reader)
          _mask = _mask and 2.inv()
        }
        2 -> {
          targetDateIdx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetDateIdx",
              "targetDateIdx", reader)
          _mask = _mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, meaning all keys were read. Example: with
    // only hasMorePre present the mask is 0xfffffffe, so this test fails and bits 2 and 4 select
    // defaults.
    return if (_mask == 0xfffffff8.toInt()) {
      StudyAllPlanPageInfo(
          hasMorePre = hasMorePre!!,
          hasMoreBack = hasMoreBack!!,
          targetDateIdx = targetDateIdx!!
      )
    } else {
      // The constructor takes the three values, the Int mask and Kotlin's default marker. It is
      // looked up by reflection once and stored, though concurrent first calls may each look it
      // up.
      val localConstructor: Constructor<StudyAllPlanPageInfo> = this.constructorRef
          ?: StudyAllPlanPageInfo::class.java.getDeclaredConstructor(Boolean::class.java, Boolean::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults, and the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
              hasMorePre, hasMoreBack, targetDateIdx, _mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: StudyAllPlanPageInfo?) {
    if (value_ == null) {
      // Null values are rejected here, so callers need a nullSafe wrapper for them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hasMorePre")
    booleanAdapter.toJson(writer, value_.hasMorePre)
    writer.name("hasMoreBack")
    booleanAdapter.toJson(writer, value_.hasMoreBack)
    writer.name("targetDateIdx")
    intAdapter.toJson(writer, value_.targetDateIdx)
    writer.endObject()
  }
}
