/*
 * Reads and writes PosterInfo as a JSON object through Moshi, handing string, int, boolean and
 * PosterTag values to adapters taken from the Moshi instance at construction. fromJson matches
 * each key against a fixed options table and clears one bit per field in a mask as that field
 * arrives. When all 16 fields arrived it calls the primary constructor; otherwise it calls a
 * reflectively found constructor that takes the mask and is cached for later calls. toJson writes
 * every field under the same names that fromJson reads.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class PosterInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PosterInfo>() {
  /**
   * The key order here fixes the index selectName returns, so the when branches and the mask bits
   * (index n clears bit 1 shl n) must stay aligned with it; adding a key means adding a branch and
   * changing the all-present mask value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("avatarUrl",
      "bizType", "cached", "canFollow", "isBan", "name", "officialLabelName", "pgcNumber",
      "posterNumber", "posterType", "priority", "title", "posterTag", "userHomePageJumpUrl",
      "teacherEmailPrefix", "userId")

  /**
   * This one adapter is reused for all nine string fields; the trailing name only labels the
   * lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "avatarUrl")

  /**
   * Primitive int adapter, shared by bizType, posterType and priority.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "bizType")

  /**
   * Primitive boolean adapter, shared by cached, canFollow and isBan.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "cached")

  private val posterTagAdapter: JsonAdapter<PosterTag> = moshi.adapter(PosterTag::class.java,
      emptySet(), "posterTag")

  /**
   * Filled on the first decode that lacks a field; volatile so other threads see the stored value,
   * though concurrent first decodes may each do the lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<PosterInfo>? = null

  /**
   * Capacity 32 is the exact length of GeneratedJsonAdapter(PosterInfo): 21 + 10 + 1 characters.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PosterInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): PosterInfo {
    var avatarUrl: String? = null
    // Primitives start with placeholders; for an absent field the placeholder is passed to the
    // mask constructor, which substitutes the declared default for it.
    var bizType: Int? = 0
    var cached: Boolean? = false
    var canFollow: Boolean? = false
    var isBan: Boolean? = false
    var name: String? = null
    var officialLabelName: String? = null
    var pgcNumber: String? = null
    var posterNumber: String? = null
    var posterType: Int? = 0
    var priority: Int? = 0
    var title: String? = null
    var posterTag: PosterTag? = null
    var userHomePageJumpUrl: String? = null
    var teacherEmailPrefix: String? = null
    var userId: String? = null
    // -1 sets every bit; reading the field at options index n clears bit n, so any bit still set
    // at the end marks a field that never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws a JsonDataException naming the field and reader path
          // instead of falling back to a default; the same holds for every branch below.
          avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUrl",
              "avatarUrl", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          bizType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bizType", "bizType",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          cached = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cached", "cached",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          canFollow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canFollow",
              "canFollow", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          isBan = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBan", "isBan",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          officialLabelName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("officialLabelName", "officialLabelName", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          pgcNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pgcNumber",
              "pgcNumber", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          posterNumber = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("posterNumber", "posterNumber", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          posterType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posterType",
              "posterType", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
              "priority", reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          posterTag = posterTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posterTag",
              "posterTag", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          userHomePageJumpUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("userHomePageJumpUrl", "userHomePageJumpUrl", reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          teacherEmailPrefix = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("teacherEmailPrefix", "teacherEmailPrefix", reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
          mask0 = mask0 and 0x8000.inv()
        }
        -1 -> {
          // Unknown keys are consumed name then value, so the reader stays positioned on the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
        else -> {}
      }
    }
    reader.endObject()
    // All 16 fields present: call the primary constructor directly
    return if (mask0 == 0xffff0000.toInt()) {
      // 0xffff0000 is -1 with bits 0 to 15 cleared, so only a fully populated object reaches here,
      // and each !! is safe because every branch assigned a non-null value.
      PosterInfo(
          avatarUrl = avatarUrl!!,
          bizType = bizType!!,
          cached = cached!!,
          canFollow = canFollow!!,
          isBan = isBan!!,
          name = name!!,
          officialLabelName = officialLabelName!!,
          pgcNumber = pgcNumber!!,
          posterNumber = posterNumber!!,
          posterType = posterType!!,
          priority = priority!!,
          title = title!!,
          posterTag = posterTag!!,
          userHomePageJumpUrl = userHomePageJumpUrl!!,
          teacherEmailPrefix = teacherEmailPrefix!!,
          userId = userId!!
      )
    } else {
      // Example: a payload without avatarUrl leaves mask0 at 0xffff0001, and bit 0 makes this
      // constructor use the default for the first parameter while the other fifteen take parsed
      // values. The parameter types must follow PosterInfo's declaration order, then the int mask
      // and the marker type.
      val localConstructor: Constructor<PosterInfo>? = this.cachedConstructor ?:
          PosterInfo::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, PosterTag::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it
        }
      // The trailing null fills the marker parameter.
      localConstructor!!.newInstance(avatarUrl, bizType, cached, canFollow, isBan, name,
          officialLabelName, pgcNumber, posterNumber, posterType, priority, title, posterTag,
          userHomePageJumpUrl, teacherEmailPrefix, userId, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PosterInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All fields are written, defaults included, in the same order as the options table, with
    // posterTag nested through the adapter Moshi supplied for PosterTag.
    writer.beginObject()
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value_.avatarUrl)
    writer.name("bizType")
    intAdapter.toJson(writer, value_.bizType)
    writer.name("cached")
    booleanAdapter.toJson(writer, value_.cached)
    writer.name("canFollow")
    booleanAdapter.toJson(writer, value_.canFollow)
    writer.name("isBan")
    booleanAdapter.toJson(writer, value_.isBan)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("officialLabelName")
    stringAdapter.toJson(writer, value_.officialLabelName)
    writer.name("pgcNumber")
    stringAdapter.toJson(writer, value_.pgcNumber)
    writer.name("posterNumber")
    stringAdapter.toJson(writer, value_.posterNumber)
    writer.name("posterType")
    intAdapter.toJson(writer, value_.posterType)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("posterTag")
    posterTagAdapter.toJson(writer, value_.posterTag)
    writer.name("userHomePageJumpUrl")
    stringAdapter.toJson(writer, value_.userHomePageJumpUrl)
    writer.name("teacherEmailPrefix")
    stringAdapter.toJson(writer, value_.teacherEmailPrefix)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
