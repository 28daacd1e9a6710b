/*
 * Converts RankInfoData to and from a JSON object with Moshi. One Long adapter is shared by idx
 * and coin, and one String adapter by the three text properties. Each recognised key clears a mask
 * bit, unknown keys are skipped, and a JSON null for any property throws. If all five keys are
 * present, the constructor is called directly; otherwise the mask picks the class's defaults for
 * the missing ones.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class RankInfoDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RankInfoData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("idx", "studentName",
      "userNumber", "avatarUrl", "coin")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "idx")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "studentName")

  /**
   * Cached after the first reflective lookup; volatile so that other threads see the stored
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<RankInfoData>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RankInfoData").append(')')
  }

  override fun fromJson(reader: JsonReader): RankInfoData {
    // 0L is only a placeholder: if idx is absent, its mask bit stays set and the defaults
    // constructor replaces it with -1.
    var idx = 0L
    var studentName: String? = null
    var userNumber: String? = null
    var avatarUrl: String? = null
    var coin = 0L
    // Bits 0 to 4 follow the key order of options; clearing all five gives 0xffffffe0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Null is refused because idx is a non-null Long, even though the key itself is
          // optional.
          idx = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          studentName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("studentName", "studentName", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          userNumber = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("userNumber", "userNumber", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          avatarUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          coin = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coin", "coin", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"coin":5} clears only bit 4, leaving 0xffffffef, so the result has idx -1, three
    // empty strings and coin 5.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RankInfoData(
          idx = idx,
          studentName = studentName!!,
          userNumber = userNumber!!,
          avatarUrl = avatarUrl!!,
          coin = coin
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<RankInfoData> = this.constructorRef ?:
          RankInfoData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(
          idx,
          studentName,
          userNumber,
          avatarUrl,
          coin,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RankInfoData?) {
    // Throws on null input. Otherwise all five properties are always written, since none of them
    // can be null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("idx")
    longAdapter.toJson(writer, value.idx)
    writer.name("studentName")
    stringAdapter.toJson(writer, value.studentName)
    writer.name("userNumber")
    stringAdapter.toJson(writer, value.userNumber)
    writer.name("avatarUrl")
    stringAdapter.toJson(writer, value.avatarUrl)
    writer.name("coin")
    longAdapter.toJson(writer, value.coin)
    writer.endObject()
  }
}
