/*
 * Converts SurveyPathModelData to and from JSON, passing the paths array to a list adapter for
 * SurveyPathData obtained from Moshi. Reading records in a one-bit mask whether paths appeared. If
 * it did, the plain constructor is used. Otherwise a cached defaults constructor supplies the
 * empty list. Writing always emits the paths key.
 */
package com.callaria.superclass.quiz.survey.flow.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SurveyPathModelDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SurveyPathModelData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("paths")

  private val listOfSurveyPathDataAdapter: JsonAdapter<List<SurveyPathData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SurveyPathData::class.java),
      emptySet(), "paths")

  @Volatile
  private var constructorRef: Constructor<SurveyPathModelData>? = null

  override fun fromJson(reader: JsonReader): SurveyPathModelData {
    var paths: List<SurveyPathData>? = null
    // Bit 0 stays set until paths is read, which marks that field for its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          paths = listOfSurveyPathDataAdapter.fromJson(reader)
          if (paths == null) {
            throw Util.unexpectedNull("paths", "paths", reader)
          }
          mask = mask and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with only bit 0 cleared, meaning paths was read.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SurveyPathModelData(
          paths = paths!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor = this.constructorRef ?:
        SurveyPathModelData::class.java.getDeclaredConstructor(List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // A set bit 0 makes the constructor use emptyList() in place of the null paths argument.
    return localConstructor.newInstance(
        paths,
        mask,
        null
        )
  }

  override fun toJson(writer: JsonWriter, value_: SurveyPathModelData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paths")
    listOfSurveyPathDataAdapter.toJson(writer, value_.paths)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length: 21 for the prefix, 19 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SurveyPathModelData").append(')') }
}
