/*
 * Converts WorksInfo to and from a JSON object of seven string fields, mapping the JSON keys
 * number and worksTypeLabelUrl to worksId and labelUrl. fromJson accepts keys in any order, skips
 * unknown ones and records in a bitmask which fields it has seen. The mask decides between the
 * plain constructor and the reflective defaults constructor, which is cached after the first
 * lookup. toJson writes all seven keys every time through one shared string adapter.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WorksInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorksInfo>() {
  /**
   * Each name's position is both its selectName index and its mask bit, and it matches the
   * parameter order of WorksInfo's constructor.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appJumpUrl", "img", "userAvatar",
      "userName", "number", "worksName", "worksTypeLabelUrl")

  /**
   * One adapter serves all seven fields because each of them is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appJumpUrl")

  @Volatile
  private var constructorRef: Constructor<WorksInfo>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("WorksInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): WorksInfo {
    var appJumpUrl: String? = null
    var img: String? = null
    var userAvatar: String? = null
    var userName: String? = null
    var worksId: String? = null
    var worksName: String? = null
    var labelUrl: String? = null
    // Bits 0 to 6 start set, one per field in options order; a bit still set at construction means
    // that field takes its default empty string.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for any field throws through Util.unexpectedNull instead of falling back to
        // the default.
        0 -> {
          appJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appJumpUrl",
              "appJumpUrl", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img", "img", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          userAvatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAvatar",
              "userAvatar", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
              "userName", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // The error names both the Kotlin property worksId and the JSON key number.
          worksId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("worksId", "number",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          worksName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("worksName",
              "worksName", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          labelUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelUrl",
              "worksTypeLabelUrl", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with its low seven bits cleared, which means every field was read. Example:
    // an object holding only img and number leaves 0xffffffed, so the other five fields get empty
    // strings.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WorksInfo(
        appJumpUrl = appJumpUrl!!,
        img = img!!,
        userAvatar = userAvatar!!,
        userName = userName!!,
        worksId = worksId!!,
        worksName = worksName!!,
        labelUrl = labelUrl!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WorksInfo> = this.constructorRef ?:
          WorksInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask and a null marker; fields
      // that were not read are still null here, and the mask covers them.
      return localConstructor.newInstance(
          appJumpUrl,
      img,
      userAvatar,
      userName,
      worksId,
      worksName,
      labelUrl,
          mask0,
          null
      )
    }
  }

  /**
   * Null input throws; otherwise the value is always written as a full object.
   */
  override fun toJson(writer: JsonWriter, value_: WorksInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("appJumpUrl")
    stringAdapter.toJson(writer, value_.appJumpUrl)
    writer.name("img")
    stringAdapter.toJson(writer, value_.img)
    writer.name("userAvatar")
    stringAdapter.toJson(writer, value_.userAvatar)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("number")
    stringAdapter.toJson(writer, value_.worksId)
    writer.name("worksName")
    stringAdapter.toJson(writer, value_.worksName)
    writer.name("worksTypeLabelUrl")
    stringAdapter.toJson(writer, value_.labelUrl)
    writer.endObject()
  }
}
