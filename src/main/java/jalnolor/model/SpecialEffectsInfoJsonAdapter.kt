/*
 * Converts SpecialEffectsInfo to and from a JSON object with the keys imageUrl and text. fromJson
 * reads each known name and clears one mask bit for every field it finds. The mask then chooses
 * between the plain constructor and a cached reflective constructor that applies the declared
 * defaults. toJson always writes both fields.
 */
package jalnolor.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SpecialEffectsInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpecialEffectsInfo>() {
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SpecialEffectsInfo").append(')') }

  /**
   * Order matters: selectName returns 0 for imageUrl and 1 for text, matching the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  /**
   * Looked up on the first object that is missing a key, then reused by later calls.
   */
  @Volatile
  private var cachedConstructor: Constructor<SpecialEffectsInfo>? = null

  public override fun fromJson(reader: JsonReader): SpecialEffectsInfo {
    // A set bit means the field still needs its default; both keys present leaves 0xfffffffc.
    var mask0 = -1
    var imageUrl: String? = null
    var text: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the empty default.
          imageUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
          // imageUrl present: clear bit 0 of the defaults mask
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          text = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("text", "text", reader)
          // text present: clear bit 1 of the defaults mask
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the whole value, including nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys were seen, so both locals are non-null and the casts hold.
    if (mask0 == 0xfffffffc.toInt()) {
      return SpecialEffectsInfo(
        imageUrl = imageUrl as String,
        text = text as String
      )
    } else {
      // Some key was missing. For example, if only text was present, the mask is 0xfffffffd. Bit 0
      // stays set, so the constructor ignores the null imageUrl it is passed and uses an empty
      // string.
      val localConstructor = this.cachedConstructor
      return (localConstructor ?:
          SpecialEffectsInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .apply {
        this@SpecialEffectsInfoJsonAdapter.cachedConstructor = this
      }).newInstance(
          imageUrl,
          text,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SpecialEffectsInfo?) {
    // A null value is rejected; nullable output needs the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
