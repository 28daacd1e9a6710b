/*
 * Converts CircleMomentMoreRequestParam to and from JSON objects with Moshi, handing each field to
 * a per-type adapter fetched from the Moshi instance when the adapter is built. Reading records
 * which of the four keys appeared in a bit mask. When all four appear, the primary constructor is
 * used. Otherwise the mask goes to Kotlin's defaulting constructor, so missing fields get their
 * declared defaults.
 */
package com.valdenix.course.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
* A `JsonAdapter` for [CircleMomentMoreRequestParam].
*/
class CircleMomentMoreRequestParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CircleMomentMoreRequestParam>() {
  /**
   * Key order fixes the indexes selectName returns, so the branches 0 to 3 in fromJson must keep
   * this same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gradeId", "pageType", "subjectIds",
      "record")

  /**
   * One Int adapter is shared by gradeId and pageType for both reading and writing.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "gradeId")

  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "subjectIds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "record")

  /**
   * Caches the defaulting constructor after its first reflective lookup. Volatile makes the stored
   * value visible across threads, and two threads that race here only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CircleMomentMoreRequestParam>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CircleMomentMoreRequestParam").append(')') }

  override fun fromJson(reader: JsonReader): CircleMomentMoreRequestParam {
    // 0 is only a placeholder for an absent key, because the defaulting constructor ignores any
    // argument whose mask bit is still set.
    var gradeId: Int? = 0
    var pageType: Int? = gradeId
    var subjectIds: List<Long>? = null
    var record: String? = null
    // All bits start set, and each key that is read clears its own bit (gradeId 1, pageType 2,
    // subjectIds 4, record 8). A bit still set in the low four marks a field left to its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          gradeId = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("gradeId", "gradeId", reader)
          mask = mask and (1.inv())
        }
        1 -> {
          pageType = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageType", "pageType", reader)
          mask = mask and (2.inv())
        }
        2 -> {
          subjectIds = listOfLongAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subjectIds", "subjectIds", reader)
          mask = mask and (4.inv())
        }
        3 -> {
          record = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("record", "record", reader)
          mask = mask and (8.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the low four bits are ever cleared, so 0xfffffff0 means all four keys were present.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters present, we can call the constructor directly
      @Suppress("UNCHECKED_CAST")
      CircleMomentMoreRequestParam(
          gradeId = gradeId as Int,
          pageType = pageType as Int,
          subjectIds = subjectIds as List<Long>,
          record = record as String
      )
    } else {
      // We've got optional parameters so we'll use the defaulting constructor

      // Look up the constructor so we can store it in the field
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CircleMomentMoreRequestParam> = this.constructorRef
          ?: CircleMomentMoreRequestParam::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

      // Example: if only record was read, mask is 0xfffffff7 with bits 1, 2 and 4 set, so gradeId,
      // pageType and subjectIds take their defaults. The trailing null fills the marker parameter.
      val result = localConstructor.newInstance(
          gradeId,
          pageType,
          subjectIds,
          record,
          mask,
          null
      )

      result
    }

  }

  /**
   * Writes all four keys in declaration order, even an empty record or subjectIds. A null value
   * throws unless the adapter is wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: CircleMomentMoreRequestParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("gradeId")
    this.intAdapter.toJson(writer, value_.gradeId)

    writer.name("pageType")
    this.intAdapter.toJson(writer, value_.pageType)

    writer.name("subjectIds")
    this.listOfLongAdapter.toJson(writer, value_.subjectIds)

    writer.name("record")
    this.stringAdapter.toJson(writer, value_.record)

    writer.endObject()
  }
}
