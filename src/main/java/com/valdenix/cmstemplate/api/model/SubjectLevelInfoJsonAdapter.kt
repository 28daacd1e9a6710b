/*
 * Maps SubjectLevelInfo's six string fields to and from a JSON object using Moshi. fromJson
 * matches each key against options, stores the value, and clears that field's bit in a mask. After
 * the object closes, it calls the primary constructor if every field was read. Otherwise it calls
 * the Kotlin default-arguments constructor, found by reflection and cached in constructorRef.
 * toJson writes all six fields back in declaration order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectLevelInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubjectLevelInfo>() {
  /**
   * Positions 0 to 5 in this list are the selectName results handled below, so reordering it would
   * also require reordering the branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("levelOneId", "levelOneName",
      "levelTwoId", "levelTwoName", "levelThreeId", "levelThreeName")

  /**
   * One String adapter serves all six fields; a JSON null it returns is turned into an exception
   * by each branch.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "levelOneId")

  @Volatile
  private var constructorRef: Constructor<SubjectLevelInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"SubjectLevelInfo"})"

  override fun fromJson(reader: JsonReader): SubjectLevelInfo {
    var levelOneId: String? = null
    var levelOneName: String? = null
    var levelTwoId: String? = null
    var levelTwoName: String? = null
    var levelThreeId: String? = null
    var levelThreeName: String? = null
    // Bit n is cleared when option n is read, from 0x1 for levelOneId up to 0x20 for
    // levelThreeName.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          levelOneId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("levelOneId", "levelOneId", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          levelOneName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("levelOneName", "levelOneName", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          levelTwoId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("levelTwoId", "levelTwoId", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          levelTwoName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("levelTwoName", "levelTwoName", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          levelThreeId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("levelThreeId", "levelThreeId", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          levelThreeName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("levelThreeName", "levelThreeName", reader)
          mask0 = mask0 and 0x20.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0x3f covers the six low bits, so this holds only when every field was read, and the casts
    // below cannot fail.
    if (mask0 == 0x3f.inv()) {
      return SubjectLevelInfo(
        levelOneId = levelOneId as String,
        levelOneName = levelOneName as String,
        levelTwoId = levelTwoId as String,
        levelTwoName = levelTwoName as String,
        levelThreeId = levelThreeId as String,
        levelThreeName = levelThreeName as String
      )
    }
    // Example: a body with only levelOneId and levelOneName leaves mask0 at 0x3.inv(), which is
    // -4. Bits 2 to 5 remain set, so the four level-two and level-three fields take their declared
    // defaults. The null argument fills the DefaultConstructorMarker parameter.
    val localConstructor = this.constructorRef ?:
    SubjectLevelInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      levelOneId,
      levelOneName,
      levelTwoId,
      levelTwoName,
      levelThreeId,
      levelThreeName,
      mask0,
      null
    )
  }

  /**
   * A null value throws here instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: SubjectLevelInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Default-valued fields are written too, so the output always holds all six keys in this fixed
    // order.
    writer.beginObject()
    writer.name("levelOneId")
    stringAdapter.toJson(writer, value_.levelOneId)
    writer.name("levelOneName")
    stringAdapter.toJson(writer, value_.levelOneName)
    writer.name("levelTwoId")
    stringAdapter.toJson(writer, value_.levelTwoId)
    writer.name("levelTwoName")
    stringAdapter.toJson(writer, value_.levelTwoName)
    writer.name("levelThreeId")
    stringAdapter.toJson(writer, value_.levelThreeId)
    writer.name("levelThreeName")
    stringAdapter.toJson(writer, value_.levelThreeName)
    writer.endObject()
  }
}
