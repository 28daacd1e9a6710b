/*
 * Converts SubscribedUserInfo to and from a JSON object with the single key "avator". fromJson
 * ignores other keys and rejects a JSON null. When the key is absent, it builds the object through
 * a reflected constructor so that avator takes its empty default. toJson always writes the key.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SubscribedUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribedUserInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("avator")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "avator")

  @Volatile
  private var constructorRef: Constructor<SubscribedUserInfo>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SubscribedUserInfo").append(')') }

  override fun fromJson(reader: JsonReader): SubscribedUserInfo {
    var avator: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          avator = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avator", "avator",
              reader)
          // A repeated avator key overwrites the earlier value, and clearing the bit again changes
          // nothing.
          mask0 = mask0 and (0x1 .inv()) 
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFE is -1 with bit 0x1 cleared, which means avator was read. With no avator key, the
    // mask stays -1.
    return if (mask0 == 0xFFFFFFFE.toInt()) {
      SubscribedUserInfo(
        avator = avator!!
      )
    } else {
      val localConstructor: Constructor<SubscribedUserInfo> = this.constructorRef ?:
          SubscribedUserInfo::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          avator,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SubscribedUserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("avator")
    stringAdapter.toJson(writer, value_.avator)
    writer.endObject()
  }
}
