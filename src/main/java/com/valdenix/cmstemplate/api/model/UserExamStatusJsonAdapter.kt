/*
 * Converts UserExamStatus to and from JSON, passing desc to Moshi's String adapter and status to
 * the enum adapter. Reading records which of the two keys appeared in a two-bit mask. If both
 * appeared, the normal constructor is called; otherwise a cached reflective constructor takes the
 * mask and supplies the missing property's default. Writing always emits both keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class UserExamStatusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserExamStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("desc", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "desc")

  private val userExamStatusEnumAdapter: JsonAdapter<UserExamStatusEnum> =
      moshi.adapter(UserExamStatusEnum::class.java, emptySet(), "status")

  @Volatile
  private var constructorRef: Constructor<UserExamStatus>? = null

  /**
   * Capacity 36 is the length of GeneratedJsonAdapter(UserExamStatus): 21 + 14 + 1.
   */
  override fun toString(): String =
      buildString(36) {
          append("GeneratedJsonAdapter(").append("UserExamStatus").append(')')
      }

  override fun fromJson(reader: JsonReader): UserExamStatus {
    var desc: String? = null
    var status: UserExamStatusEnum? = null
    // Bit 0 tracks desc and bit 1 tracks status; e.g. {"status": "11"} clears only bit 1, leaving
    // mask0 = -3, so the defaults constructor gives desc its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            desc = stringAdapter.fromJson(reader)
            if (desc == null) {
                throw Util.unexpectedNull("desc", "desc", reader)
            }
            mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
            status = userExamStatusEnumAdapter.fromJson(reader)
            if (status == null) {
                throw Util.unexpectedNull("status", "status", reader)
            }
            mask0 = mask0 and 0x00000002.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The inverse of 0x3 is -4, which mask0 reaches only when both keys were read.
    if (mask0 == 0x00000003.inv()) {
        return UserExamStatus(
          desc = desc!!,
          status = status!!
        )
    }
    val localConstructorRef = constructorRef
    val constructor: Constructor<UserExamStatus> =
        localConstructorRef ?: UserExamStatus::class.java.getDeclaredConstructor(
        String::class.java,
        UserExamStatusEnum::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
    return constructor.newInstance(
        desc,
        status,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserExamStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("desc")
    stringAdapter.toJson(writer, value_.desc)
    writer.name("status")
    userExamStatusEnumAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
