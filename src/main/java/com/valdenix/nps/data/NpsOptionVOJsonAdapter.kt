/*
 * Reads and writes NpsOptionVO as a JSON object with the list-valued keys commentLevels and
 * scoreList, each handled by a parameterized List adapter from Moshi. fromJson records in a bit
 * mask which keys appeared. When both did, it calls the direct constructor; otherwise it uses a
 * cached reflective constructor that substitutes the empty-list defaults. toJson always writes
 * both keys, in the same order.
 */
package com.valdenix.nps.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NpsOptionVOJsonAdapter(moshi: Moshi) : JsonAdapter<NpsOptionVO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("commentLevels", "scoreList")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "commentLevels")

  /**
   * Int::class.javaObjectType requests List<Integer>, because a type argument cannot be primitive.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "scoreList")

  @Volatile
  private var constructorRef: Constructor<NpsOptionVO>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NpsOptionVO").append(')')
  }

  override fun fromJson(reader: JsonReader): NpsOptionVO {
    var commentLevels: List<String>? = null
    var scoreList: List<Int>? = null
    // Bit 0 tracks commentLevels and bit 1 tracks scoreList; a cleared bit means the key was read,
    // and unknown keys leave the mask unchanged.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for the list throws, whereas a missing key falls back to the empty-list
          // default.
          commentLevels = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentLevels", "commentLevels", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          scoreList = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scoreList", "scoreList", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, reached only when both keys were read.
    if (mask0 == 0xfffffffc.toInt()) {
      // Single-call constructor
      return NpsOptionVO(
          commentLevels!!,
          scoreList!!
      )
    } else {
      // Reflective constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<NpsOptionVO>? = constructorRef
      if (localConstructor == null) {
        // The parameters are the two lists, the mask and a marker. For example, an object holding
        // only scoreList leaves mask 0xfffffffd, so bit 0 stays set and commentLevels becomes an
        // empty list although null is passed.
        localConstructor = NpsOptionVO::class.java.getDeclaredConstructor(List::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      return localConstructor!!.newInstance(
          commentLevels,
          scoreList,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NpsOptionVO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("commentLevels")
    listOfStringAdapter.toJson(writer, value_.commentLevels)
    writer.name("scoreList")
    listOfIntAdapter.toJson(writer, value_.scoreList)
    writer.endObject()
  }
}
