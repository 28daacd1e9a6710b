/*
 * Converts PlaybackInfoDTO to and from JSON, with three string fields sharing one adapter and the
 * nested list delegated to Moshi's list adapter, which decodes each element with the
 * PlaybackBaseInfo adapter. fromJson records which of the four keys appeared in a bitmask. It then
 * calls the constructor directly, or the cached defaults constructor when any key is missing.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackInfoDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlaybackInfoDTO>() {
  /**
   * selectName returns the index of the matched name here, which the when branches in fromJson
   * rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "jumpText", "jumpUrl",
      "playbackBaseInfos")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Built once from a parameterized List type, so each element goes through whatever adapter Moshi
   * holds for PlaybackBaseInfo.
   */
  private val listOfPlaybackBaseInfoAdapter: JsonAdapter<List<PlaybackBaseInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlaybackBaseInfo::class.java),
      emptySet(), "playbackBaseInfoList")

  /**
   * Caches the reflective lookup so that only the first fromJson call with a missing key pays for
   * it.
   */
  @Volatile
  private var constructorRef: Constructor<PlaybackInfoDTO>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PlaybackInfoDTO").append(')') }

  override fun fromJson(reader: JsonReader): PlaybackInfoDTO {
    var title: String? = null
    var jumpText: String? = null
    var jumpUrl: String? = null
    var playbackBaseInfoList: List<PlaybackBaseInfo>? = null
    // Bit n is cleared when the key at options index n is read; bits still set later mean the key
    // was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          jumpText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpText",
              "jumpText", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
              "jumpUrl", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null list throws, naming both the property and its JSON key, whereas an absent
          // key becomes the empty-list default.
          playbackBaseInfoList = listOfPlaybackBaseInfoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("playbackBaseInfoList", "playbackBaseInfos", reader)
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
    // 0xfffffff0 means bits 0 to 3 are cleared, so all four keys were read. For JSON holding only
    // title and jumpUrl, the mask is -1 & ~1 & ~4 = 0xfffffffa. Bits 1 and 3 stay set, so jumpText
    // becomes "" and the list becomes empty through the defaults constructor.
    if (mask0 == 0xfffffff0.toInt()) {
       // All parameters with defaults are set, invoke the constructor directly.
      return PlaybackInfoDTO(
          title = title!!,
          jumpText = jumpText!!,
          jumpUrl = jumpUrl!!,
          playbackBaseInfoList = playbackBaseInfoList!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor, then the Kotlin constructor.
    val localConstructor: Constructor<PlaybackInfoDTO> = this.constructorRef ?:
        PlaybackInfoDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Passes the locals (null for absent keys), the mask that picks which ones to replace with
    // defaults, and null for the marker parameter.
    return localConstructor.newInstance(
        title,
        jumpText,
        jumpUrl,
        playbackBaseInfoList,
        mask0,
        null
    )
  }

  /**
   * Throws on null instead of writing JSON null. Otherwise it writes all four keys in fixed order,
   * with the list under playbackBaseInfos.
   */
  override fun toJson(writer: JsonWriter, value_: PlaybackInfoDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("jumpText")
    stringAdapter.toJson(writer, value_.jumpText)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("playbackBaseInfos")
    listOfPlaybackBaseInfoAdapter.toJson(writer, value_.playbackBaseInfoList)
    writer.endObject()
  }
}
