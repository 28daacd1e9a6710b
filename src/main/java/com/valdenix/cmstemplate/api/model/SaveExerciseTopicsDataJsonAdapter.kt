/*
 * Reads and writes SaveExerciseTopicsData as a JSON object whose single key "result" carries the
 * success flag. fromJson records in a bit mask whether that key was seen. It then builds the
 * object through the plain constructor, or through the synthetic defaults constructor when the key
 * is missing; that constructor is found by reflection and cached. toJson writes the same one key
 * back.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SaveExerciseTopicsDataJsonAdapter(moshi: Moshi) : JsonAdapter<SaveExerciseTopicsData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val successAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "success")

  @Volatile
  private var constructorRef: Constructor<SaveExerciseTopicsData>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SaveExerciseTopicsData").append(')') }

  public override fun fromJson(reader: JsonReader): SaveExerciseTopicsData {
      var success: Boolean? = false
      // Bit mask of parameters still left at their default value
      var result = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
              0 -> {
                  success = this.successAdapter.fromJson(reader) ?: throw
                          Util.unexpectedNull("success", "result", reader)
                  // Clearing bit 0 marks success as supplied, so starting from -1 the mask becomes
                  // -2.
                  result = result and 0xfffffffe.toInt()
              }
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // -2 means the key was read, so its value is used directly. Any other mask still has bit 0
      // set, and the class's own default is applied instead.
      if (result == -2) {
          return SaveExerciseTopicsData(
              success = success!!
          )
      }
      // The reflective lookup of the defaults constructor happens once and is kept in the volatile
      // field. The constructor is passed the mask and a null marker.
      val constructorToUse = this.constructorRef ?: SaveExerciseTopicsData::class.java.getDeclaredConstructor(Boolean::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return constructorToUse.newInstance(success, result, null)
  }

  public override fun toJson(writer: JsonWriter, value_: SaveExerciseTopicsData?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("result")
      this.successAdapter.toJson(writer, value_.success)
      writer.endObject()
  }
}
