/*
 * Converts FollowStatus to and from a JSON object with keys followerNumber and isFollowed, reading
 * and writing each value through Moshi's adapter for the primitive type. fromJson clears one bit
 * of a mask for each key it finds. It calls the normal constructor when both keys appeared, and
 * otherwise a cached reflective constructor that gives the absent fields their declared defaults.
 * toJson writes both keys on every call, in a fixed order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FollowStatusJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FollowStatus>() {
  /**
   * The position of each name here is the case number selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("followerNumber", "isFollowed")

  private val followerNumberAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "followerNumber")

  private val isFollowedAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "isFollowed")

  @Volatile
  private var constructorRef: Constructor<FollowStatus>? = null

  override fun toString(): String {
    return StringBuilder(34)
        .append("GeneratedJsonAdapter(")
        .append("FollowStatus")
        .append(')')
        .toString()
  }

  override fun fromJson(reader: JsonReader): FollowStatus {
    var followerNumber: Int? = 0
    var isFollowed: Boolean? = false
    // All bits start set. Any bit still set after parsing tells the defaults constructor to use
    // that parameter's default, so the 0 and false above only fill argument slots.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          followerNumber = followerNumberAdapter.fromJson(reader)
          if (followerNumber == null) {
            // An explicit JSON null is rejected here rather than replaced by the default.
            throw Util.unexpectedNull("followerNumber", "followerNumber", reader)
          }
          mask = mask and 1.toInt().inv()
        }
        1 -> {
          isFollowed = isFollowedAdapter.fromJson(reader)
          if (isFollowed == null) {
            throw Util.unexpectedNull("isFollowed", "isFollowed", reader)
          }
          mask = mask and 2.toInt().inv()
        }
      }
    }
    reader.endObject()
    // -4 means bits 0 and 1 are both cleared. With only followerNumber present, the mask ends as
    // -2, so the reflective branch runs.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FollowStatus(
          followerNumber!!,
          isFollowed!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = constructorRef ?:
          FollowStatus::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also {
        constructorRef = it
      }
      return localConstructor.newInstance(
          followerNumber,
          isFollowed,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FollowStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("followerNumber")
    followerNumberAdapter.toJson(writer, value_.followerNumber)
    writer.name("isFollowed")
    isFollowedAdapter.toJson(writer, value_.isFollowed)
    writer.endObject()
  }
}
