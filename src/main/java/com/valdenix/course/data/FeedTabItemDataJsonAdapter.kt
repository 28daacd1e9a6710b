/*
 * Converts FeedTabItemData to and from JSON objects using Moshi. fromJson matches each key against
 * a fixed options table and hands each value to a per-type adapter. For every key it sees, it
 * clears one bit of a mask. If every key was present, it calls the constructor directly. Otherwise
 * it reflectively calls the defaults constructor with the mask, so absent fields keep their
 * declared defaults. That constructor is looked up on first need and cached in a volatile field
 * shared across calls, while toJson writes all ten fields in one fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedTabItemDataJsonAdapter(moshi: Moshi) : JsonAdapter<FeedTabItemData>() {
  /**
   * The position of each name here is the index selectName returns below, so "name" is 0 and
   * "requestPath" is 9. Reordering this list means renumbering the when branches and mask bits to
   * match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "name", "type", "targetName",
      "url", "channelId", "pageType",
      "momentEdit", "titleIconUrl", "adData", "requestPath")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "channelId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "momentEdit")

  private val nullableTabAdDataAdapter: JsonAdapter<TabAdData?> =
      moshi.adapter(TabAdData::class.java, emptySet(), "adData")

  /**
   * Volatile so a constructor stored by one thread is seen by others. Two threads may both look it
   * up before either stores it, which only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<FeedTabItemData>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FeedTabItemData").append(')')
  }

  override fun fromJson(reader: JsonReader): FeedTabItemData {
    var name: String? = null
    // These starting values are not the ones that end up in the object when a key is missing. For
    // example, with "type" absent, its bit stays set and the defaults constructor yields -1, not
    // this 0.
    var type: Int? = 0
    var targetName: String? = null
    var url: String? = null
    var channelId: Long? = 0L
    var pageType: Int? = 0
    var momentEdit: Boolean? = false
    var titleIconUrl: String? = null
    var adData: TabAdData? = null
    var requestPath: String? = null
    // Starts with all bits set, and bit i is cleared when key i is read. A body holding only
    // "name" and "url" clears bits 0 and 3, leaving 0xFFFFFFF6.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values, so extra fields in the payload do
          // not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null field throws here instead of falling back to the
          // field's default.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          targetName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetName",
              "targetName", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
              reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          channelId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
              "channelId", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          pageType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageType",
              "pageType", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          momentEdit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentEdit",
              "momentEdit", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          titleIconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("titleIconUrl",
              "titleIconUrl", reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          // Only adData accepts null. An explicit null still clears its bit, and since its default
          // is also null, the result matches an absent key.
          adData = nullableTabAdDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          requestPath = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestPath",
              "requestPath", reader)
          mask0 = mask0 and 0x00000200.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 is the mask with its low ten bits cleared, meaning all ten keys were read. A
    // repeated key keeps its last value and clears the same bit again.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return FeedTabItemData(
          name = name as String,
          type = type as Int,
          targetName = targetName as String,
          url = url as String,
          channelId = channelId as Long,
          pageType = pageType as Int,
          momentEdit = momentEdit as Boolean,
          titleIconUrl = titleIconUrl as String,
          adData = adData,
          requestPath = requestPath as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        // This parameter list mirrors the defaults constructor: the ten fields in declaration
        // order, an int mask, then the marker. It must change whenever FeedTabItemData's fields
        // change.
        localConstructor = FeedTabItemData::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java, Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
            TabAdData::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // Wherever a mask bit is still set, the value passed in that slot is ignored. The trailing
      // null fills the marker parameter.
      val instance = localConstructor!!.newInstance(
          name,
          type,
          targetName,
          url,
          channelId,
          pageType,
          momentEdit,
          titleIconUrl,
          adData,
          requestPath,
          mask0,
          null
      )
      return instance
    }
  }

  override fun toJson(writer: JsonWriter, value: FeedTabItemData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("targetName")
    stringAdapter.toJson(writer, value.targetName)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("channelId")
    longAdapter.toJson(writer, value.channelId)
    writer.name("pageType")
    intAdapter.toJson(writer, value.pageType)
    writer.name("momentEdit")
    booleanAdapter.toJson(writer, value.momentEdit)
    writer.name("titleIconUrl")
    stringAdapter.toJson(writer, value.titleIconUrl)
    writer.name("adData")
    nullableTabAdDataAdapter.toJson(writer, value.adData)
    writer.name("requestPath")
    stringAdapter.toJson(writer, value.requestPath)
    writer.endObject()
  }
}
