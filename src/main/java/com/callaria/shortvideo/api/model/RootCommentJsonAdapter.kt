/*
 * Converts RootComment to and from a JSON object with the single key "commentNumber", using
 * Moshi's String adapter for the value. fromJson skips unknown keys and throws on an explicit JSON
 * null. A one-bit mask records whether the key was read. When it was read the plain constructor is
 * called; otherwise a reflectively found constructor, cached in constructorRef, receives the mask
 * and applies the property's default. toJson always writes the key.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RootCommentJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RootComment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("commentNumber")

  private val commentNumberAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "commentNumber")

  /**
   * Volatile so the cached constructor is shared safely between threads; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RootComment>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(" + "RootComment" + ")"

  public override fun fromJson(reader: JsonReader): RootComment {
    var commentNumber: String? = null
    // Bit 0 stays set until "commentNumber" is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          commentNumber = commentNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "commentNumber", "commentNumber", reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with bit 0 cleared, meaning the key was present.
    if (mask0 == -2) {
      return RootComment(
          commentNumber = commentNumber as String
      )
    } else {
      val localConstructor = this.constructorRef ?:
          RootComment::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {this.constructorRef = it}
      // commentNumber is still null here, but the set mask bit tells the constructor to use the
      // default, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(commentNumber, mask0, null)
    }
  }

  /**
   * A null value throws rather than writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: RootComment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commentNumber")
    commentNumberAdapter.toJson(writer, value_.commentNumber)
    writer.endObject()
  }
}
