/*
 * Converts QrcodeToUrlData to and from JSON with Moshi. fromJson records in a bitmask which keys
 * it read. It then calls the plain constructor when every key was present. Otherwise it uses a
 * reflective defaults constructor, looked up once and cached, so absent keys get the class's
 * declared defaults.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class QrcodeToUrlDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QrcodeToUrlData>() {
  /**
   * Index order here sets the branch numbers in fromJson: 0 is link, 1 is destType and 2 is
   * destLink.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("link", "destType", "destLink")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "link")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "destType")

  @Volatile
  private var constructorRef: Constructor<QrcodeToUrlData>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("QrcodeToUrlData").append(')') }

  override fun fromJson(reader: JsonReader): QrcodeToUrlData {
    var link: String? = null
    var destType: Int? = 0
    var destLink: String? = null
    // All bits start set, and each key read clears its bit (1, 2 or 4), so a bit still set means
    // that key was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // link
            link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
            mask = mask and (1).inv()
        }
        1 -> {
            // destType
            destType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destType",
                "destType", reader)
            mask = mask and (2).inv()
        }
        2 -> {
            // destLink
            destLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destLink",
                "destLink", reader)
            mask = mask and (4).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has its low three bits clear, which happens only when every key was read.
    if (mask == 0xfffffff8.toInt()) {
      return QrcodeToUrlData(
        link = link as String,
        destType = destType as Int,
        destLink = destLink as String
      )
    }
    // Example: when only link is present, mask is 0xfffffffe; bits 2 and 4 stay set, so the
    // defaults constructor gives destType -1 and destLink an empty string.
    val localConstructor: Constructor<QrcodeToUrlData> = this.constructorRef ?:
        QrcodeToUrlData::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      link,
      destType,
      destLink,
      mask,
      null
    )
  }

  /**
   * A null value is refused rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: QrcodeToUrlData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("destType")
    intAdapter.toJson(writer, value_.destType)
    writer.name("destLink")
    stringAdapter.toJson(writer, value_.destLink)
    writer.endObject()
  }
}
