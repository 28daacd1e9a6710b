/*
 * Reads and writes DataDetail as a JSON object with five keys, sharing one long adapter for
 * comment, like and collectNumber and one string adapter for read and shareNumber. fromJson tracks
 * which keys appeared in a bit mask. When all five appeared it constructs the object directly.
 * Otherwise it goes through a cached reflective constructor that fills the missing fields from
 * DataDetail's defaults.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DataDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DataDetail>() {

  /**
   * Positions 0 to 4 match the when branches in fromJson, and names outside this list come back as
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("comment", "like", "collectNumber", "read", "shareNumber")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "comment")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "read")

  /**
   * It is looked up once, on the first object with a missing key, and then reused. It is volatile
   * so the cached value reaches other threads.
   */
  @Volatile
  private var constructorRef: Constructor<DataDetail>? = null

  /**
   * 32 is 21 prefix characters, plus 10 for DataDetail, plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("DataDetail").append(')') }

  override fun fromJson(reader: JsonReader): DataDetail {
    var comment: Long? = 0L
    var like: Long? = 0L
    var collectNumber: Long? = 0L
    var read: String? = null
    var shareNumber: String? = null
    // Bits 0 to 4 start set and are cleared as comment, like, collectNumber, read and shareNumber
    // are read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present key holding JSON null throws instead of using the default, and a repeated
          // key keeps its last value.
          comment = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("comment", "comment", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          like = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("like", "like", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          collectNumber = longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("collectNumber", "collectNumber", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          read = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("read", "read", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          shareNumber = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("shareNumber", "shareNumber", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"comment":3,"read":"x"} only bits 0 and 3 clear, giving 0xfffffff6 instead of
    // 0xffffffe0. The reflective path then gives like, collectNumber and shareNumber their
    // defaults of 0, 0 and an empty string.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      DataDetail(
          comment = comment!!,
          like = like!!,
          collectNumber = collectNumber!!,
          read = read as String,
          shareNumber = shareNumber as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<DataDetail> = this.constructorRef ?:
          DataDetail::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the constructor's declared order: the five values, then the mask,
      // then null for the marker parameter.
      localConstructor.newInstance(
          comment,
          like,
          collectNumber,
          read,
          shareNumber,
          mask0,
          null
      )
    }
  }

  /**
   * All five keys are always written in declaration order, so a key missing from the input comes
   * back out with its default value.
   */
  override fun toJson(writer: JsonWriter, value_: DataDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("comment")
    longAdapter.toJson(writer, value_.comment)
    writer.name("like")
    longAdapter.toJson(writer, value_.like)
    writer.name("collectNumber")
    longAdapter.toJson(writer, value_.collectNumber)
    writer.name("read")
    stringAdapter.toJson(writer, value_.read)
    writer.name("shareNumber")
    stringAdapter.toJson(writer, value_.shareNumber)
    writer.endObject()
  }
}
