/*
 * Converts LaunchDeepLinkSchemaData to and from a JSON object with the keys id and pageUrl, using
 * value adapters taken from the given Moshi. fromJson reads keys in any order, skips unknown ones
 * and records each field it saw in a bit mask. That mask picks either the plain constructor or a
 * defaults-aware constructor, which is looked up by reflection and cached. toJson always writes
 * both keys.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LaunchDeepLinkSchemaDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LaunchDeepLinkSchemaData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pageUrl")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pageUrl")

  /**
   * Filled in on first use and then reused; volatile so a reference stored by one thread is
   * visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<LaunchDeepLinkSchemaData>? = null

  /**
   * The capacity 46 is the exact length: 21 for the prefix, 24 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("LaunchDeepLinkSchemaData").append(')')
  }

  override fun fromJson(reader: JsonReader): LaunchDeepLinkSchemaData {
    var id: Long = 0L
    // All bits start set; reading id clears bit 0 and reading pageUrl clears bit 1, so a set bit
    // means the key was absent.
    var mask0 = -1
    var pageUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      0 -> {
        // An explicit JSON null is rejected with an exception rather than treated as absent.
        val id_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        id = id_
        mask0 = mask0 and 0xfffffffe.toInt()
      }
      1 -> {
        pageUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pageUrl", "pageUrl", reader)
        mask0 = mask0 and 0xfffffffd.toInt()
      }
      }
    }
    reader.endObject()

    // 0xfffffffc means both bits were cleared, so every value came from the JSON. For example,
    // {"id":5} leaves the mask at 0xfffffffe, and the reflective path runs instead.
    return if (mask0 == 0xfffffffc.toInt()) {
      LaunchDeepLinkSchemaData(
        id = id,
        pageUrl = pageUrl!!
      )
    } else {
      // The trailing Int and marker parameters select the constructor where each set mask bit
      // makes that parameter use its declared default. A null pageUrl passed here is replaced by
      // that default.
      val localConstructor: Constructor<LaunchDeepLinkSchemaData> = this.constructorRef ?:
          LaunchDeepLinkSchemaData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          pageUrl,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is refused; callers needing null must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: LaunchDeepLinkSchemaData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("pageUrl")
    stringAdapter.toJson(writer, value_.pageUrl)
    writer.endObject()
  }
}
