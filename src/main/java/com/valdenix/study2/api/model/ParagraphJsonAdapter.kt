/*
 * Converts Paragraph to and from JSON with Moshi, passing the list of Content items to a list
 * adapter. Reading tracks with a one-bit mask whether contentList appeared. If it did, the primary
 * constructor is used; otherwise the defaults constructor is found reflectively once, cached, and
 * fills in the empty list.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParagraphJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Paragraph>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contentList")

  private val contentListAdapter: JsonAdapter<List<Content>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Content::class.java), emptySet(),
      "contentList")

  @Volatile
  private var constructorRef: Constructor<Paragraph>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Paragraph").append(')')
  }

  override fun fromJson(reader: JsonReader): Paragraph {
    var contentList: List<Content>? = null
    // Bit 1 is cleared when contentList is read; -1 means it never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for contentList throws rather than defaulting to an empty list.
          contentList = contentListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentList",
              "contentList", reader)
          mask0 = mask0 and (1.inv())
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xFFFFFFFE.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Paragraph(
          contentList = contentList!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<Paragraph> = this.constructorRef ?:
        Paragraph::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // With mask -1 the set low bit tells the constructor to use emptyList(); the null fills the
    // marker parameter.
    return localConstructor.newInstance(
        contentList,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Paragraph?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentList")
    contentListAdapter.toJson(writer, value_.contentList)
    writer.endObject()
  }
}
