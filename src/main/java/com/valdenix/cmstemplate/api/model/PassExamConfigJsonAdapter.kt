/*
 * Turns PassExamConfig to and from a JSON object with four string keys, all read and written by
 * one shared String adapter. fromJson clears one mask bit for each key it reads. If all four are
 * present it calls the plain constructor; otherwise it calls the cached mask-taking constructor so
 * that the missing fields keep their "" defaults.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// GENERATED CODE by Moshi Kotlin codegen.
@Suppress("GeneratedCodeConventions")
class PassExamConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PassExamConfig>() {
  /**
   * Its position in this list sets each key's selectName index, which must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("jumpUrl", "title", "icon",
      "subjectImage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "jumpUrl")

  /**
   * Looked up by reflection the first time it is needed, then kept for reuse.
   */
  @Volatile
  private var constructorRef: Constructor<PassExamConfig>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PassExamConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): PassExamConfig {
    reader.beginObject()
    var jumpUrl: String? = null
    var title: String? = null
    var icon: String? = null
    var subjectImage: String? = null
    // Each constant below clears one low bit: 0xfffffffe bit 0 (jumpUrl), 0xfffffffd bit 1,
    // 0xfffffffb bit 2, 0xfffffff7 bit 3.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the four keys throws instead of being replaced by "".
        0 -> {
          // jumpUrl
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
              "jumpUrl", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // title
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // icon
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // subjectImage
          subjectImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectImage",
              "subjectImage", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff0 only once all four bits are cleared, that is, once every key has
    // been read.
    if (mask0 == 0xfffffff0.toInt()) {
      return PassExamConfig(
        jumpUrl = jumpUrl!!,
        title = title!!,
        icon = icon!!,
        subjectImage = subjectImage!!
      )
    }
    val localConstructor: Constructor<PassExamConfig> = this.constructorRef ?:
        PassExamConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, {"title":"A"} leaves mask0 at 0xfffffffd, so bits 0, 2 and 3 are still set and
    // jumpUrl, icon and subjectImage come out as "". The nulls passed for those fields are
    // ignored.
    return localConstructor.newInstance(
        jumpUrl,
        title,
        icon,
        subjectImage,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, `value`: PassExamConfig?) {
    // Writing null needs this adapter wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value.jumpUrl)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("subjectImage")
    stringAdapter.toJson(writer, value.subjectImage)
    writer.endObject()
  }
}
