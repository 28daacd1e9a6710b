/*
 * Reads and writes ChapterModuleData, handing the nested "chapterInfo" object to the ChapterInfo
 * adapter that Moshi supplies. fromJson uses a one-bit mask: a present key goes through the plain
 * constructor, and a missing key goes through the cached defaults constructor.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterModuleDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterModuleData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chapterInfo")

  private val chapterInfoAdapter: JsonAdapter<ChapterInfo> = moshi.adapter(ChapterInfo::class.java,
      emptySet(), "chapterInfo")

  @Volatile
  private var constructorRef: Constructor<ChapterModuleData>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ChapterModuleData").append(')') }

  override fun fromJson(reader: JsonReader): ChapterModuleData {
    var chapterInfo: ChapterInfo? = null
    // Only bit 0 is used, and it is cleared when chapterInfo is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null throws here instead of using the default ChapterInfo().
            chapterInfo = chapterInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapterInfo",
                "chapterInfo", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe exactly when chapterInfo was read, since no other bit is ever
    // cleared.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChapterModuleData(
        chapterInfo = chapterInfo as ChapterInfo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChapterModuleData> = this.constructorRef ?:
          ChapterModuleData::class.java.getDeclaredConstructor(ChapterInfo::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // Example: input {} keeps the mask at -1, so the null argument is ignored and the result is
      // ChapterModuleData(ChapterInfo()).
      return localConstructor.newInstance(
          chapterInfo,
          mask0,
          /* DefaultConstructorMarker */null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChapterModuleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chapterInfo")
    // chapterInfo is always written, even when it came from the default.
    chapterInfoAdapter.toJson(writer, value_.chapterInfo)
    writer.endObject()
  }
}
