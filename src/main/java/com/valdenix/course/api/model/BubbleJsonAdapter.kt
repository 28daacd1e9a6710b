/*
 * Converts Bubble to and from a JSON object with four keys, sharing one Moshi string adapter for
 * the three text fields and one boolean adapter for isShow. fromJson accepts keys in any order and
 * clears one mask bit per key it reads. When all keys appeared it calls the primary constructor;
 * otherwise it calls the reflected Kotlin defaults constructor, which fills the missing fields
 * from Bubble's declared defaults. toJson writes all four keys in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantVisibilityModifier", "KotlinRedundantDiagnosticSuppress",
    "ACCIDENTAL_OVERRIDE")
public class BubbleJsonAdapter(moshi: Moshi) : JsonAdapter<Bubble>() {
  /**
   * Indices 0 to 3 from selectName follow this order and must match the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "isShow", "unionKey",
      "eventId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isShow")

  /**
   * Looked up only when a read lacks some key, then cached for later reads.
   */
  @Volatile
  private var constructorRef: Constructor<Bubble>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Bubble").append(')') }

  override fun fromJson(reader: JsonReader): Bubble {
    var text: String? = null
    // Starts as false so the primitive boolean parameter can be unboxed by newInstance when isShow
    // is absent.
    var isShow: Boolean? = false
    var unionKey: String? = null
    var eventId: String? = null
    // Bit 0 tracks text, bit 1 isShow, bit 2 unionKey, bit 3 eventId; a bit stays set while its
    // key is unseen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for text throws rather than becoming the empty-string default.
          text = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("text", "text", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isShow = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isShow", "isShow", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          unionKey = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("unionKey", "unionKey", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          eventId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("eventId", "eventId", reader)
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
    // True only when all four keys were read.
    if (mask0 == 0xfffffff0.toInt()) {
      // Non-nullable parameters (e.g. primitive types) can't be null. The runtime does not enforce
      // this, so we check explicitly.
      return Bubble(
          text!!,
          isShow!!,
          unionKey!!,
          eventId!!
      )
    }
    // With only text present, mask0 is 0xfffffffe, so bits 1 to 3 make the constructor use false
    // for isShow and "" for unionKey and eventId; the final null fills the marker parameter.
    val localConstructor: Constructor<Bubble> = constructorRef ?:
        Bubble::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        text,
        isShow,
        unionKey,
        eventId,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Bubble?) {
    // Null is rejected here; callers must wrap the adapter with nullSafe to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("isShow")
    booleanAdapter.toJson(writer, value_.isShow)
    writer.name("unionKey")
    stringAdapter.toJson(writer, value_.unionKey)
    writer.name("eventId")
    stringAdapter.toJson(writer, value_.eventId)
    writer.endObject()
  }
}
