/*
 * Reads and writes BottomExamUrl as a JSON object with the single key jumpUrl. A one-bit mask
 * records whether the key was seen. It picks the plain constructor or a cached defaults
 * constructor that supplies the declared default.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BottomExamUrlJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BottomExamUrl>() {
  private val options: JsonReader.Options = JsonReader.Options.of("jumpUrl")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "jumpUrl")

  @Volatile
  private var constructorRef: Constructor<BottomExamUrl>? = null

  /**
   * Capacity 35 equals the result length: 21 for the prefix, 13 for the name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BottomExamUrl").append(')') }

  override fun fromJson(reader: JsonReader): BottomExamUrl {
    var jumpUrl: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null throws; only an absent key falls back to the default.
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
              "jumpUrl", reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
      }
    }
    reader.endObject()
    // -1 with bit 0 cleared is -2, so this branch means jumpUrl was present. An object without it
    // leaves -1 and takes the defaults path.
    if (mask0 == -2) {
      // All parameters present, invoke the constructor we already know.
      return BottomExamUrl(
        jumpUrl = jumpUrl as String
      )
    } else {
      // Some parameters are absent, invoke a lazy-cached constructor that uses default values
      // for parameter that have them.
      val localConstructor: Constructor<BottomExamUrl> = this.constructorRef ?:
          BottomExamUrl::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // With bit 0 still set, the defaults constructor uses the declared default instead of the
      // null jumpUrl passed here.
      return localConstructor.newInstance(
          jumpUrl,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BottomExamUrl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.endObject()
  }
}
