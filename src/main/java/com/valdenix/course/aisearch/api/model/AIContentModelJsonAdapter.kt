/*
 * Converts AIContentModel to and from JSON objects keyed content and thinkContent, reading both
 * through one shared String adapter. While reading, it records which keys appeared in a bit mask,
 * then builds through either the plain constructor or a cached defaults-aware one. Writing always
 * emits both keys.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AIContentModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AIContentModel>() {
  /**
   * Index order here fixes the branch numbers in fromJson: 0 is content, 1 is thinkContent, and -1
   * is any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content", "thinkContent")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  /**
   * Cached after the first lookup; if two threads race, each looks it up and either result is
   * kept.
   */
  @Volatile
  private var constructorRef: Constructor<AIContentModel>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AIContentModel").append(')')
    }

  override fun fromJson(reader: JsonReader): AIContentModel {
    var content: String? = null
    var thinkContent: String? = null
    // Starts with every bit set; a set bit means that parameter was absent and must take its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws rather than falling back to the empty default; a
            // repeated key overwrites the earlier value.
            content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                "content", reader)
            // Clear bit 0: content was present
            mask0 = mask0 and 0xfffffffe.toInt()
          }
        1 -> {
            thinkContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "thinkContent", "thinkContent", reader)
            // Clear bit 1: thinkContent was present
            mask0 = mask0 and 0xfffffffd.toInt()
          }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
      }
    }
    reader.endObject()
    // Both low bits cleared means both keys appeared, so no defaults are needed.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AIContentModel(
          content = content!!,
          thinkContent = thinkContent!!
      )
    }
    val localConstructor = constructorRef
    // Looks up the constructor taking both strings, the mask and a marker; each set mask bit makes
    // it use that parameter's default.
    val constructorToUse = localConstructor ?: AIContentModel::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    // Example: with only content present the mask is 0xfffffffe, so bit 1 stays set and
    // thinkContent becomes empty; the null fills the marker slot.
    return constructorToUse.newInstance(
        content,
        thinkContent,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AIContentModel?) {
    // Null is refused here; callers that need null output must wrap the adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("thinkContent")
    stringAdapter.toJson(writer, value_.thinkContent)
    writer.endObject()
  }
}
