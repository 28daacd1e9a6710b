/*
 * Reads and writes HomePorcelainItem as a JSON object with fourteen fixed keys, eleven holding
 * strings and three holding integers. fromJson matches each key against the options table and
 * decodes its value through the shared String or Int adapter. It then clears that key's bit in a
 * mask. When every key was seen, it calls the primary constructor directly. Otherwise it hands the
 * mask to Kotlin's default-argument constructor, looked up once by reflection and cached in
 * constructorRef, so absent properties take their declared defaults.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused")
class HomePorcelainItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomePorcelainItem>() {
  /**
   * Key order fixes the index selectName returns, from topLabel at 0 to source at 13. Each index
   * also picks the mask bit (1 shl index) cleared in fromJson, so reordering keys means
   * renumbering both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("topLabel", "title", "subTitle",
      "guideText", "coverUrl", "url", "clazzNumber", "clazzName", "orderId", "signUpCount",
      "adId", "adsenseId", "adName", "source")

  /**
   * Shared by all eleven String properties, not only topLabel.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "topLabel")

  /**
   * Shared by signUpCount, adId and adsenseId.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "signUpCount")

  @Volatile
  private var constructorRef: Constructor<HomePorcelainItem>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HomePorcelainItem").append(')') }

  override fun fromJson(reader: JsonReader): HomePorcelainItem {
    var topLabel: String? = null
    var title: String? = null
    var subTitle: String? = null
    var guideText: String? = null
    var coverUrl: String? = null
    var url: String? = null
    var clazzNumber: String? = null
    var clazzName: String? = null
    var orderId: String? = null
    var signUpCount: Int = 0
    var adId: Int = 0
    var adsenseId: Int = 0
    var adName: String? = null
    var source: String? = null
    // All bits start set, and bit i is cleared when key i is read. Any bit still set among the low
    // fourteen marks an absent key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Index -1 means a key outside the table; its name and whole value are skipped. A repeated
      // key overwrites the earlier value, and clearing its bit again changes nothing.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null is rejected with an exception naming the property and reader path; only a
          // missing key falls back to a default.
          topLabel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topLabel",
              "topLabel", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          subTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subTitle",
              "subTitle", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          guideText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("guideText",
              "guideText", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrl",
              "coverUrl", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          clazzNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzNumber",
              "clazzNumber", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          clazzName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzName",
              "clazzName", reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
              "orderId", reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          signUpCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signUpCount",
              "signUpCount", reader)
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          adId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          adsenseId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adsenseId",
              "adsenseId", reader)
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          adName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adName", "adName",
              reader)
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
          mask0 = mask0 and 0x00002000.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 has only bits 0 to 13 cleared, meaning all fourteen keys were read. Every local
    // is then non-null, so the casts below succeed.
    if (mask0 == 0xffffc000.toInt()) {
      return HomePorcelainItem(
        topLabel = topLabel as String,
        title = title as String,
        subTitle = subTitle as String,
        guideText = guideText as String,
        coverUrl = coverUrl as String,
        url = url as String,
        clazzNumber = clazzNumber as String,
        clazzName = clazzName as String,
        orderId = orderId as String,
        signUpCount = signUpCount,
        adId = adId,
        adsenseId = adsenseId,
        adName = adName as String,
        source = source as String
      )
    } else {
      // Example: JSON lacking only source leaves bit 13 set, so mask0 is 0xffffe000 and this
      // branch runs. The signature is the fourteen property types, then an Int mask and the marker
      // type.
      @Suppress("UNCHECKED_CAST") val localConstructor = constructorRef ?: HomePorcelainItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .apply {
          constructorRef = this
        }
      // The trailing null fills the marker slot; slots whose bit is set get their declared
      // defaults instead of the placeholders passed here.
      return localConstructor.newInstance(
        topLabel,
        title,
        subTitle,
        guideText,
        coverUrl,
        url,
        clazzNumber,
        clazzName,
        orderId,
        signUpCount,
        adId,
        adsenseId,
        adName,
        source,
        mask0,
        null
      )
    }
  }

  /**
   * Writes every key in table order, so fromJson reading this output clears all fourteen bits and
   * takes the direct-constructor path.
   */
  override fun toJson(writer: JsonWriter, value_: HomePorcelainItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topLabel")
    stringAdapter.toJson(writer, value_.topLabel)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subTitle")
    stringAdapter.toJson(writer, value_.subTitle)
    writer.name("guideText")
    stringAdapter.toJson(writer, value_.guideText)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("clazzNumber")
    stringAdapter.toJson(writer, value_.clazzNumber)
    writer.name("clazzName")
    stringAdapter.toJson(writer, value_.clazzName)
    writer.name("orderId")
    stringAdapter.toJson(writer, value_.orderId)
    writer.name("signUpCount")
    intAdapter.toJson(writer, value_.signUpCount)
    writer.name("adId")
    intAdapter.toJson(writer, value_.adId)
    writer.name("adsenseId")
    intAdapter.toJson(writer, value_.adsenseId)
    writer.name("adName")
    stringAdapter.toJson(writer, value_.adName)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
