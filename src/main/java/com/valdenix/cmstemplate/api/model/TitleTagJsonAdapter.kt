/*
 * Converts TitleTag objects to and from JSON objects with the keys liveStatus and content.
 * fromJson accepts the keys in any order and records which ones it found in a bit mask. If both
 * keys were found it calls the plain constructor. If either was missing it calls a reflected
 * constructor that takes the mask, so the missing value gets its default. toJson always writes
 * both keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TitleTagJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TitleTag>() {
  /**
   * Order matters here, because selectName returns a position in this list and the when branches
   * in fromJson match on that position.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("liveStatus", "content")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "liveStatus")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  @Volatile
  private var constructorRef: Constructor<TitleTag>? = null

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("TitleTag").append(')') }

  public override fun fromJson(reader: JsonReader): TitleTag {
    // This is only a placeholder: if the key is absent its mask bit stays set and the constructor
    // uses the default instead.
    var liveStatus: Int? = 0
    var content: String? = null
    // All bits start set; bit 0 is cleared when liveStatus is read and bit 1 when content is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here rather than falling back to the default.
          liveStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("liveStatus",
              "liveStatus", reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys leaves 0xfffffffc (-4). If only content is read the mask is -2, so the
    // reflected path below runs.
    if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return TitleTag(
        liveStatus = liveStatus as kotlin.Int,
        content = content as kotlin.String
      )
    }
    // The constructor is looked up once and cached in the volatile field, though simultaneous
    // first calls may each look it up.
    val constructorRef = this.constructorRef ?: TitleTag::class.java.getDeclaredConstructor(
        kotlin.Int::class.javaPrimitiveType, kotlin.String::class.java,
        kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
            this.constructorRef = it }
    // The trailing null fills the marker parameter.
    return constructorRef.newInstance(
        liveStatus,
        content,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: TitleTag?) {
    // Nullable values must go through nullSafe, which handles null before this adapter is called.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("liveStatus")
    intAdapter.toJson(writer, value_.liveStatus)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
