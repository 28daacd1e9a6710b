/*
 * Reads and writes EditConfig as a JSON object with one key, "pictureCreationGuide", which maps to
 * the pictureCreationGuideUrl string. fromJson uses a bitmask to record whether that key appeared.
 * If it did, fromJson calls the constructor directly. If not, it calls the Kotlin defaults
 * constructor, found by reflection and cached in constructorRef. toJson writes the key
 * unconditionally.
 */
package com.callaria.superclass.discovery.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EditConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EditConfig>() {
  /**
   * selectName returns 0 for this key and -1 for any other name, which is then skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pictureCreationGuide")

  private val pictureCreationGuideUrlAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "pictureCreationGuideUrl")

  @Volatile
  private var constructorRef: Constructor<EditConfig>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("EditConfig").append(')')
  }

  @Suppress("DEPRECATION")
  public override fun fromJson(reader: JsonReader): EditConfig {
    var pictureCreationGuideUrl: String? = null
    // All bits set means every parameter takes its default. A repeated key just overwrites the
    // earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pictureCreationGuideUrl = pictureCreationGuideUrlAdapter.fromJson(reader)
          if (pictureCreationGuideUrl == null) {
            throw Util.unexpectedNull("pictureCreationGuideUrl", "pictureCreationGuide", reader)
          }
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with bit 0 cleared, so the key was read and the value is non-null.
    return if (mask0 == -2) {
    EditConfig(
      pictureCreationGuideUrl = pictureCreationGuideUrl!!
    )
  } else {
    // The key was absent, so mask0 is still -1 and the constructor substitutes the parameter's
    // default for the null passed here.
    val localConstructor: Constructor<EditConfig> = this.constructorRef ?: EditConfig::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    localConstructor.newInstance(
      pictureCreationGuideUrl,
      mask0,
      null
    )
  }
}

  public override fun toJson(writer: JsonWriter, value_: EditConfig?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("pictureCreationGuide")
    pictureCreationGuideUrlAdapter.toJson(writer, value_.pictureCreationGuideUrl)
    writer.endObject()
  }
}
