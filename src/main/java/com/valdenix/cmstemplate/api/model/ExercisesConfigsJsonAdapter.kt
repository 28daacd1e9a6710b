/*
 * Reads and writes ExercisesConfigs as a JSON object holding a single exercisesConfigs list,
 * handing the list elements to the ExerciseConfigData adapter. A one-bit mask tracks whether the
 * key was present. If it was absent, a cached reflective constructor supplies the empty-list
 * default.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExercisesConfigsJsonAdapter(moshi: Moshi) : JsonAdapter<ExercisesConfigs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("exercisesConfigs")

  /**
   * Requested as a parameterized MutableList of ExerciseConfigData so Moshi can resolve the
   * element adapter.
   */
  private val exercisesConfigsAdapter: JsonAdapter<List<ExerciseConfigData>> =
      moshi.adapter<List<ExerciseConfigData>>(Types.newParameterizedType(MutableList::class.java,
      ExerciseConfigData::class.java), emptySet(), "exercisesConfigs")

  @Volatile
  private var constructorRef: Constructor<ExercisesConfigs>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ExercisesConfigs").append(')')
  }

  override fun fromJson(reader: JsonReader): ExercisesConfigs {
    var mask0 = -1
    var exercisesConfigs: List<ExerciseConfigData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null list throws rather than becoming an empty list.
          exercisesConfigs = exercisesConfigsAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("exercisesConfigs", "exercisesConfigs", reader)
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
    // Only bit 0 is used: 0xfffffffe means the key was read, while an absent key leaves -1 and
    // takes the constructor path below.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ExercisesConfigs(
        exercisesConfigs!!
      )
    }
    // Looked up by the list, the int mask and the default-constructor marker, then stored in the
    // volatile field for later calls.
    val localConstructor: Constructor<ExercisesConfigs> = this.constructorRef ?:
        ExercisesConfigs::class.java.getDeclaredConstructor(MutableList::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    return localConstructor.newInstance(exercisesConfigs, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ExercisesConfigs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exercisesConfigs")
    exercisesConfigsAdapter.toJson(writer, value.exercisesConfigs)
    writer.endObject()
  }
}
