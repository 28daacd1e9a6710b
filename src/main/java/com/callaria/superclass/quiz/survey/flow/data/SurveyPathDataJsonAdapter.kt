/*
 * Converts SurveyPathData to and from JSON objects, using one string adapter for all three keys.
 * Reading matches each key by its index in options and clears that key's bit in a mask. If every
 * key was read, the plain constructor is called. Otherwise a defaults constructor, found by
 * reflection and cached in constructorRef, fills in the missing fields. Writing always emits all
 * three keys.
 */
package com.callaria.superclass.quiz.survey.flow.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SurveyPathDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SurveyPathData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("role", "name", "path")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "role")

  @Volatile
  private var constructorRef: Constructor<SurveyPathData>? = null

  override fun fromJson(reader: JsonReader): SurveyPathData {
    var role: String? = null
    var name: String? = null
    var path: String? = null
    // Bit 0 is role, bit 1 is name and bit 2 is path; a bit that is still set means that field was
    // not read, and -1 starts with every bit set.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          role = stringAdapter.fromJson(reader)
          if (role == null) {
            // A key that is present with an explicit null is rejected rather than given its
            // default.
            throw Util.unexpectedNull("role", "role", reader)
          }
          mask = mask and 1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
          mask = mask and 2.inv()
        }
        2 -> {
          path = stringAdapter.fromJson(reader)
          if (path == null) {
            throw Util.unexpectedNull("path", "path", reader)
          }
          mask = mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, so all keys were read; with only role and
    // path, the mask ends as 0xfffffffa and takes the reflective path.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SurveyPathData(
          role = role!!,
          name = name!!,
          path = path!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor = this.constructorRef ?:
        SurveyPathData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The set bits in mask tell the constructor which fields get their empty default, and the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        role, name, path,
        mask,
        null
        )
  }

  override fun toJson(writer: JsonWriter, value_: SurveyPathData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("role")
    stringAdapter.toJson(writer, value_.role)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.endObject()
  }

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SurveyPathData").append(')') }
}
