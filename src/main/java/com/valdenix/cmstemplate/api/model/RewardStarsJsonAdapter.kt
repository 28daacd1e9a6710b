/*
 * Converts RewardStars to and from a JSON object with the keys total and reward, reading and
 * writing both through one Int adapter. fromJson tracks the keys it has seen in a bit mask. When
 * either key is missing, it calls the class's defaults constructor by reflection, which is looked
 * up once and kept in constructorRef.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RewardStarsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RewardStars>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total", "reward")

  /**
   * Shared by both fields, since both are non-null Int.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  @Volatile
  private var constructorRef: Constructor<RewardStars>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RewardStars").append(')') }

  override fun fromJson(reader: JsonReader): RewardStars {
    var total: Int? = 0
    var reward: Int? = 0
    // Bit 0 stands for total and bit 1 for reward; reading a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a present key throws instead of taking the default 0.
          total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          reward = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward", "reward",
              reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties were present, so the defaults constructor is not needed.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return RewardStars(
        total = total as Int,
        reward = reward as Int
      )
    } else {
      // For example, {"total": 5} leaves the mask at 0xFFFFFFFE, so the set bit 1 makes the
      // constructor default reward to 0 and ignore the value passed for it.
      val localConstructor: Constructor<RewardStars> = this.constructorRef ?:
          RewardStars::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      return localConstructor.newInstance(
          total, 
          reward, 
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RewardStars?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    // Both keys are always written, even when they equal their defaults.
    intAdapter.toJson(writer, value_.total)
    writer.name("reward")
    intAdapter.toJson(writer, value_.reward)
    writer.endObject()
  }
}
