/*
 * Converts PlaybackBaseInfo to and from a JSON object of six string fields. fromJson reads keys in
 * any order into nullable locals and clears one mask bit per key found, so the bits left set mark
 * absent fields. It builds the object directly when none are absent, and otherwise through the
 * cached Kotlin defaults constructor. toJson always writes all six keys.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackBaseInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaybackBaseInfo>() {
  /**
   * The index of each name here is what selectName returns, so the when branches in fromJson must
   * keep this order; a name not listed gives -1 and is skipped with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("number", "title",
      "subTitle", "duration", "schema", "coverUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  /**
   * Filled by the first fromJson call that meets an absent key; concurrent first calls may each do
   * the lookup, and each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<PlaybackBaseInfo>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PlaybackBaseInfo").append(')') }

  override fun fromJson(reader: JsonReader): PlaybackBaseInfo {
    var number: String? = null
    var title: String? = null
    var subTitle: String? = null
    var duration: String? = null
    var schema: String? = null
    var coverUrl: String? = null
    // Starts with every bit set; reading the key at options index n clears bit n. A repeated key
    // overwrites the local and leaves the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws a JsonDataException naming the field; only an absent key
          // falls back to a default.
          number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle",
              "subTitle", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          duration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          schema = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schema", "schema",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrl",
              "coverUrl", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 is -1 with bits 0 to 5 cleared, so all six keys appeared. If coverUrl alone were
    // absent, bit 5 would stay set (0xffffffe0) and the reflective path would supply its declared
    // default.
    if (mask0 == 0xffffffc0.toInt()) {
       // All parameters with defaults are set, invoke the constructor directly.
      return PlaybackBaseInfo(
          number = number!!,
          title = title!!,
          subTitle = subTitle!!,
          duration = duration!!,
          schema = schema!!,
          coverUrl = coverUrl!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor, then the Kotlin constructor.
    val localConstructor: Constructor<PlaybackBaseInfo> = this.constructorRef ?:
        PlaybackBaseInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask tells the defaults constructor which parameters to replace, and the trailing null
    // fills its marker parameter.
    return localConstructor.newInstance(
        number,
        title,
        subTitle,
        duration,
        schema,
        coverUrl,
        mask0,
        null
    )
  }

  /**
   * Null is rejected rather than written as JSON null, so callers holding a nullable value need
   * the nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: PlaybackBaseInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subTitle")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("duration")
    stringAdapter.toJson(writer, value_.duration)
    writer.name("schema")
    stringAdapter.toJson(writer, value_.schema)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.endObject()
  }
}
