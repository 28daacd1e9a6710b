/*
 * Converts MockExamData to and from a JSON object keyed timestamp and userExamInfoList. Reading
 * skips unknown keys, rejects explicit nulls and clears one mask bit per key seen. It constructs
 * the object directly when both keys appeared and otherwise through the default-argument
 * constructor, whose reference is cached. Writing emits both keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MockExamDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MockExamData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timestamp", "userExamInfoList")

  private val timestampAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  /**
   * The parameterized List<UserExamInfo> type makes Moshi supply an adapter that reads each
   * element as UserExamInfo.
   */
  private val userExamInfoListAdapter: JsonAdapter<List<UserExamInfo>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, UserExamInfo::class.java),
              emptySet(), "userExamInfoList")

  /**
   * Capacity 34 is 21 prefix characters, 12 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("MockExamData").append(')')
  }

  override fun fromJson(reader: JsonReader): MockExamData {
    // Starts at 0L because the reflective constructor's first parameter is a primitive long, which
    // cannot take null when the key is absent.
    var timestamp: Long? = 0L
    var userExamInfoList: List<UserExamInfo>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          timestamp = this.timestampAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("timestamp", "timestamp", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          userExamInfoList = this.userExamInfoListAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("userExamInfoList", "userExamInfoList", reader)
          mask = mask and (2.inv())
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1 and 2 cleared is -4, so both keys were present.
    if (mask == -4) {
      return MockExamData(
        timestamp!!,
        userExamInfoList!!
      )
    } else {
      // Some fields were absent: use the synthetic constructor so their defaults apply.
      val localConstructor = this.cachedConstructor
      val localConstructor0: Constructor<MockExamData> = localConstructor ?:
          MockExamData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.cachedConstructor = it
      }
      // If userExamInfoList is missing, mask is -1 & ~1 = -3, leaving bit 2 set, so the list
      // defaults to empty and the passed null is ignored.
      return localConstructor0.newInstance(timestamp, userExamInfoList, mask, null)
    }
  }

  @Volatile
  private var cachedConstructor: Constructor<MockExamData>? = null

  override fun toJson(writer: JsonWriter, value_: MockExamData?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("timestamp")
    this.timestampAdapter.toJson(writer, value_.timestamp)
    writer.name("userExamInfoList")
    this.userExamInfoListAdapter.toJson(writer, value_.userExamInfoList)
    writer.endObject()
  }
}
