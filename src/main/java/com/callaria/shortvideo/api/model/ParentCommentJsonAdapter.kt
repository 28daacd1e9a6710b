/*
 * Converts ParentComment to and from a JSON object with the single key commentNumber. fromJson
 * follows the same pattern as the Pager adapter: it marks in a bit mask whether the key was seen,
 * calls the constructor directly when it was, and otherwise uses a reflective defaults constructor
 * that is cached after first use. toJson always writes the key.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParentCommentJsonAdapter(moshi: Moshi) : JsonAdapter<ParentComment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("commentNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "commentNumber")

  @Volatile
  private var constructorRef: Constructor<ParentComment>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ParentComment").append(')') 
  }

  override fun fromJson(reader: JsonReader): ParentComment {
    // Null here only stands for "not read yet"; an explicit JSON null throws in the branch below.
    var commentNumber_: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          commentNumber_ = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("commentNumber", "commentNumber", reader)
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
    // Bit 0 cleared means commentNumber was read.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are present.
      return ParentComment(
          commentNumber = commentNumber_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ParentComment::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For {} the mask stays -1, so the constructor receives null with bit 0 set and uses the
      // default, giving commentNumber "".
      return localConstructor.newInstance(
          commentNumber_,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: ParentComment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commentNumber")
    stringAdapter.toJson(writer, value_.commentNumber)
    writer.endObject()
  }
}
