/*
 * Converts BottomTipData to and from a JSON object with nine named keys. fromJson reads keys in
 * any order, matches each against options, hands the value to the String, Boolean or Long adapter,
 * and rejects explicit JSON nulls. A bitmask records which keys appeared. When all nine appear it
 * calls the primary constructor; otherwise it looks up, through reflection, a constructor that
 * takes the mask, and caches that lookup in a volatile field shared by all later calls. toJson
 * writes all nine keys in one fixed order and refuses a null value.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

import kotlin.collections.emptySet

class BottomTipDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BottomTipData>() {
  /**
   * The position of each name in this list is both the index that selectName returns in fromJson
   * and the bit of mask0 that is cleared, so reordering it would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promptType",
      "forceShowPromptBar", "showPromptBar", "content", "jumpUrl", "buttonDesc", "visibilityTime",
      "visibilityTimeAfterClick", "nextDisplayTimeAfterClick")

  /**
   * One adapter per value type is shared by every field of that type; the last argument only
   * labels the adapter.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "promptType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "forceShowPromptBar")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "visibilityTime")

  /**
   * Filled by the first fromJson call that misses a key. Two threads racing may both do the
   * lookup, which only repeats the reflection work.
   */
  @Volatile
  private var constructorRef: Constructor<BottomTipData>? = null

  /**
   * 35 is only the builder's starting capacity; the result is a fixed label.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BottomTipData").append(')') }

  override fun fromJson(reader: JsonReader): BottomTipData {
    var promptType: String? = null
    // These starting values are placeholders: if a key is absent, its mask bit stays set and the
    // constructor substitutes the declared default instead.
    var forceShowPromptBar: Boolean? = false
    var showPromptBar: Boolean? = false
    var content: String? = null
    var jumpUrl: String? = null
    var buttonDesc: String? = null
    var visibilityTime: Long? = 0L
    var visibilityTimeAfterClick: Long? = 0L
    var nextDisplayTimeAfterClick: Long? = 0L
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name outside options.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws rather than falling back to a default, because the property is
          // non-null.
          promptType = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("promptType", "promptType", reader)
          // 0xfffffffe has only bit 0 unset; each later case clears the bit equal to its own
          // index.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          forceShowPromptBar = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("forceShowPromptBar", "forceShowPromptBar", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          showPromptBar = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("showPromptBar", "showPromptBar", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          content = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("content", "content", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          buttonDesc = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("buttonDesc", "buttonDesc", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          visibilityTime = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("visibilityTime", "visibilityTime", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          visibilityTimeAfterClick = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("visibilityTimeAfterClick", "visibilityTimeAfterClick",
                  reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          nextDisplayTimeAfterClick = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("nextDisplayTimeAfterClick", "nextDisplayTimeAfterClick",
                  reader)
          // Bit 8 is the highest used, so nine low bits in total track the keys.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 is all ones with the low nine bits cleared. For example, if only jumpUrl (index
    // 4) is missing, the mask is 0xfffffe10 and the else branch runs.
    if (mask0 == 0xfffffe00.toInt()) {
      // All properties were present, so the primary constructor can be called directly.
      return BottomTipData(
          promptType = promptType as String,
          forceShowPromptBar = forceShowPromptBar as Boolean,
          showPromptBar = showPromptBar as Boolean,
          content = content as String,
          jumpUrl = jumpUrl as String,
          buttonDesc = buttonDesc as String,
          visibilityTime = visibilityTime as Long,
          visibilityTimeAfterClick = visibilityTimeAfterClick as Long,
          nextDisplayTimeAfterClick = nextDisplayTimeAfterClick as Long
      )
    } else {
      // Missing properties take their defaults through the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BottomTipData> = this.constructorRef ?:
          BottomTipData::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caches the lookup so that later calls skip reflection.
          this.constructorRef = it }
      // Each set bit in mask0 tells the constructor to ignore the matching argument and use the
      // default, so a null promptType is acceptable here. The final null fills the marker
      // parameter.
      return localConstructor.newInstance(
          promptType,
          forceShowPromptBar,
          showPromptBar,
          content,
          jumpUrl,
          buttonDesc,
          visibilityTime,
          visibilityTimeAfterClick,
          nextDisplayTimeAfterClick,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: BottomTipData?) {
    // Nulls must be handled by a nullSafe wrapper around this adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is always written, so output read back by fromJson takes the all-present path.
    writer.beginObject()
    writer.name("promptType")
    stringAdapter.toJson(writer, value.promptType)
    writer.name("forceShowPromptBar")
    booleanAdapter.toJson(writer, value.forceShowPromptBar)
    writer.name("showPromptBar")
    booleanAdapter.toJson(writer, value.showPromptBar)
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value.jumpUrl)
    writer.name("buttonDesc")
    stringAdapter.toJson(writer, value.buttonDesc)
    writer.name("visibilityTime")
    longAdapter.toJson(writer, value.visibilityTime)
    writer.name("visibilityTimeAfterClick")
    longAdapter.toJson(writer, value.visibilityTimeAfterClick)
    writer.name("nextDisplayTimeAfterClick")
    longAdapter.toJson(writer, value.nextDisplayTimeAfterClick)
    writer.endObject()
  }
}
