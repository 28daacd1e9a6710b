/*
 * Converts WriteWord to and from a three-field JSON object, reading questionLocation into
 * positionList. fromJson clears one mask bit for each field read. If all three arrived, it calls
 * the plain constructor. Otherwise it passes the mask to a reflective constructor, cached in
 * constructorRef, which fills absent fields with the class defaults.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class WriteWordJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WriteWord>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "content",
      "questionLocation")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  private val positionListAdapter: JsonAdapter<List<CorrectPosition>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CorrectPosition::class.java),
      emptySet(), "positionList")

  @Volatile
  private var constructorRef: Constructor<WriteWord>? = null

  /**
   * 31 is 21 for the prefix, 9 for WriteWord and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("WriteWord").append(')') }

  override fun fromJson(reader: JsonReader): WriteWord {
    // 0, not null, because it feeds a primitive int constructor parameter; while bit 0 is still
    // set, the constructor uses the default instead.
    var id: Int? = 0
    var content: String? = null
    var positionList: List<CorrectPosition>? = null
    // Each property read clears its bit; set bits tell the constructor to use defaults.
    var mask0 = -1
    reader.beginObject()
    // A JSON null for any field throws, and unknown names are skipped together with their values.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          positionList = positionListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("positionList", "questionLocation", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -8 is ~7: bits 0 to 2 are clear, so all three fields were present.
    if (mask0 == -8) {
      return WriteWord(
          id = id as Int,
          content = content as String,
          positionList = positionList as List<CorrectPosition>
      )
    }
    // Bit n matches the nth parameter. Example: an object with only content leaves bits 0 and 2
    // set, so mask0 = -8 | 5 = -3, and id becomes 0 and positionList an empty list.
    val localConstructor: Constructor<WriteWord> = this.constructorRef
        ?: WriteWord::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        id,
        content,
        positionList,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: WriteWord?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    // Written under questionLocation, the same key fromJson reads into positionList.
    writer.name("questionLocation")
    positionListAdapter.toJson(writer, value_.positionList)
    writer.endObject()
  }
}
