/*
 * Reads and writes MockExamSubscribe as a JSON object with the keys subscribeResult and
 * userExamStatus, passing each value to an adapter taken from the Moshi instance at construction.
 * fromJson records in a bit mask which keys it saw. It then calls the plain constructor, or a
 * reflective one that fills absent fields with their Kotlin defaults. toJson always writes both
 * keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

@Suppress("NAME_SHADOWING", "DEPRECATION")
class MockExamSubscribeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MockExamSubscribe>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscribeResult",
      "userExamStatus")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "subscribeResult")

  private val userExamStatusAdapter: JsonAdapter<UserExamStatus> =
      moshi.adapter(UserExamStatus::class.java, emptySet(), "userExamStatus")

  /**
   * The reflective constructor is looked up once and cached. Concurrent first calls may each look
   * it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<MockExamSubscribe>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MockExamSubscribe").append(')')
  }

  override fun fromJson(reader: JsonReader): MockExamSubscribe {
    // false is only a placeholder: if the key is missing, bit 0 stays set and the class default is
    // used instead.
    var subscribeResult_: Boolean? = false
    var userExamStatus_: UserExamStatus? = null
    // All bits start set. Bit 0 is cleared when subscribeResult is read and bit 1 when
    // userExamStatus is read. A JSON null for either key throws instead of clearing its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subscribeResult_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribeResult",
              "subscribeResult", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          userExamStatus_ = userExamStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userExamStatus",
              "userExamStatus", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys leaves -4 (0xfffffffc). If only subscribeResult came, the mask is -2 and
    // bit 1 is still set, so the constructor below gives userExamStatus its default
    // UserExamStatus().
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      MockExamSubscribe(
          subscribeResult = subscribeResult_!!,
          userExamStatus = userExamStatus_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<MockExamSubscribe> = this.constructorRef ?:
          MockExamSubscribe::class.java.getDeclaredConstructor(Boolean::class.java,
          UserExamStatus::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          subscribeResult_,
          userExamStatus_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: MockExamSubscribe?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscribeResult")
    booleanAdapter.toJson(writer, value.subscribeResult)
    writer.name("userExamStatus")
    userExamStatusAdapter.toJson(writer, value.userExamStatus)
    writer.endObject()
  }
}
