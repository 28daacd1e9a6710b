/*
 * Reads and writes Content as JSON through Moshi, passing text to a string adapter and typeList to
 * a List<Int> adapter. Each key found clears its bit in a mask. With both keys present the
 * constructor is called directly; otherwise a cached reflective constructor fills in the missing
 * defaults.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION", "UNCHECKED_CAST", "PublicApiImplicitType")
public class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "typeList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  /**
   * javaObjectType gives the boxed Integer, since a List element type must be a reference type.
   */
  private val typeListAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "typeList")

  @Volatile
  private var constructorRef: Constructor<Content>? = null

  override fun toString(): String = StringBuilder(29).append("GeneratedJsonAdapter(").append("Content").append(')').toString()

  override fun fromJson(reader: JsonReader): Content {
    var text: String? = null
    var typeList: List<Int>? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          typeList = typeListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeList",
              "typeList", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys clears bits 0 and 1, turning -1 into 0xfffffffc; any other mask means at
    // least one key was missing.
    if (mask == 0xfffffffc.toInt()) {
      return Content(
        text = text!!,
        typeList = typeList!!
      )
    } else {
      val localConstructorRef = constructorRef
      val constructor: Constructor<Content> = if (localConstructorRef == null) {
        val newConstructor = Content::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .apply {
          constructorRef = this 
        }
        newConstructor
      } else {
        localConstructorRef 
      }
      // Example: JSON containing only text leaves bit 1 set, so typeList takes its empty-list
      // default; an explicit null for either key has already thrown above.
      return constructor.newInstance(text, typeList, mask, null)
    }
  }

  /**
   * Always writes both keys; a null Content throws instead of producing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Content?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("typeList")
    typeListAdapter.toJson(writer, value_.typeList)
    writer.endObject()
  }
}
