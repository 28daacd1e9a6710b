/*
 * Converts between JSON objects and [ToolData] values for Moshi, reading and writing seven string
 * fields through one shared String adapter. fromJson matches keys against a fixed option table and
 * records in a bit mask which fields appeared. If every field was present, it builds the result
 * through the primary constructor; otherwise it uses a reflective constructor that fills in
 * defaults. toJson writes all seven fields in the same order, using "bgUrl" as the key for bgIcon.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [ToolData].
 */
class ToolDataJsonAdapter(moshi: Moshi) : JsonAdapter<ToolData>() {

  /**
   * selectName returns the index of the matched key in this list, and fromJson maps index n to
   * mask bit 1 shl n, so the order here must match those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "icon",
    "jumpUrl",
    "name",
    "startColor",
    "endColor",
    "titleColor",
    "bgUrl",
  )

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "icon")

  /**
   * constructor() fills this lazily. Two threads may both look it up, and whichever result is
   * stored last is kept.
   */
  @Volatile private var constructorRef: Constructor<ToolData>? = null

  // Cached synthetic constructor that applies Kotlin default values for fields missing from the JSON.
  private fun constructor(): Constructor<ToolData> {
    constructorRef?.let { return it }
    // The parameters are the seven field types, then the Int mask of missing fields, then the
    // marker type. getDeclaredConstructor throws NoSuchMethodException if ToolData declares no
    // such constructor.
    val ctor = ToolData::class.java.getDeclaredConstructor(
      String::class.java,
      String::class.java,
      String::class.java,
      String::class.java,
      String::class.java,
      String::class.java,
      String::class.java,
      Int::class.javaPrimitiveType,
      Util.DEFAULT_CONSTRUCTOR_MARKER,
    )
    constructorRef = ctor
    return ctor
  }

  override fun fromJson(reader: JsonReader): ToolData {
    reader.beginObject()
    var icon: String? = null
    var jumpUrl: String? = null
    var name: String? = null
    var startColor: String? = null
    var endColor: String? = null
    var titleColor: String? = null
    // [ToolData.bgIcon] 的 JSON name 是 "bgUrl".
    var bgIcon: String? = null
    // The mask starts with all bits set, and reading field n clears bit n, so any low bit still
    // set means that field was absent. A repeated key clears the same bit again, and its last
    // value wins.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> { icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader); mask = mask and 0x01.inv() }
        1 -> { jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader); mask = mask and 0x02.inv() }
        2 -> { name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader); mask = mask and 0x04.inv() }
        3 -> { startColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startColor", "startColor", reader); mask = mask and 0x08.inv() }
        4 -> { endColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endColor", "endColor", reader); mask = mask and 0x10.inv() }
        5 -> { titleColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleColor", "titleColor", reader); mask = mask and 0x20.inv() }
        // A JSON null for any field throws, naming both the property and its JSON key, here bgIcon
        // and bgUrl.
        6 -> { bgIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bgIcon", "bgUrl", reader); mask = mask and 0x40.inv() }
        -1 -> reader.skipName().also { reader.skipValue() }
      }
    }
    reader.endObject()
    // With all seven bits cleared the mask is -1 and 0x7F inverted, which is -0x80 (-128). If only
    // icon and name were read, the mask is -1 & ~0x01 & ~0x04 = -6, so the reflective path runs
    // and the other five fields take their defaults.
    return if (mask == -0x80) {
      ToolData(
        icon = icon!!,
        jumpUrl = jumpUrl!!,
        name = name!!,
        startColor = startColor!!,
        endColor = endColor!!,
        titleColor = titleColor!!,
        bgIcon = bgIcon!!,
      )
    } else {
      constructor().newInstance(
        icon,
        jumpUrl,
        name,
        startColor,
        endColor,
        titleColor,
        bgIcon,
        mask,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ToolData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon"); stringAdapter.toJson(writer, value_.icon)
    writer.name("jumpUrl"); stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("name"); stringAdapter.toJson(writer, value_.name)
    writer.name("startColor"); stringAdapter.toJson(writer, value_.startColor)
    writer.name("endColor"); stringAdapter.toJson(writer, value_.endColor)
    writer.name("titleColor"); stringAdapter.toJson(writer, value_.titleColor)
    writer.name("bgUrl"); stringAdapter.toJson(writer, value_.bgIcon)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ToolData)"
}
