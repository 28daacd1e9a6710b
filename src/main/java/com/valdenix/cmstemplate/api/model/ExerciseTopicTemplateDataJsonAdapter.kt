/*
 * Converts ExerciseTopicTemplateData to and from a JSON object with Moshi, handing each of its
 * four properties to an adapter for that property's type. While reading, a bit mask records which
 * keys were seen. If all four keys were present, the primary constructor is called. Otherwise a
 * cached reflective constructor is used, so absent properties take their declared defaults.
 * Writing always emits all four keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExerciseTopicTemplateDataJsonAdapter(moshi: Moshi) : JsonAdapter<ExerciseTopicTemplateData>() {
  /**
   * Order matters: selectName returns the index into this list, which must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleConfig", "moduleData")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "idx")

  private val exerciseTopicConfigAdapter: JsonAdapter<ExerciseTopicConfig> =
      moshi.adapter<ExerciseTopicConfig>(ExerciseTopicConfig::class.java, emptySet(),
      "exerciseTopicConfig")

  private val exerciseTopicDataAdapter: JsonAdapter<ExerciseTopicData> =
      moshi.adapter<ExerciseTopicData>(ExerciseTopicData::class.java, emptySet(),
      "exerciseTopicData")

  /**
   * Cached on first use of the defaults path; concurrent first calls may each look it up, and
   * whichever value is stored is reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<ExerciseTopicTemplateData>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ExerciseTopicTemplateData").append(')')
  }

  override fun fromJson(reader: JsonReader): ExerciseTopicTemplateData {
    // All bits start set and each key read clears its own bit (moduleCode 0, idx 1, moduleConfig
    // 2, moduleData 3), so a bit still set later means use the default.
    var mask0 = -1
    var moduleCode: String? = null
    // Starts at 0 rather than null because the constructor's primitive int parameter cannot take
    // null; when idx is absent its set mask bit makes the constructor use the default instead.
    var idx: Int? = 0
    var exerciseTopicConfig: ExerciseTopicConfig? = null
    var exerciseTopicData: ExerciseTopicData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any known key throws rather than falling back to the default, and a
          // repeated key overwrites the earlier value.
          moduleCode = moduleCodeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moduleCode", "moduleCode", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          idx = idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          exerciseTopicConfig = exerciseTopicConfigAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("exerciseTopicConfig", "moduleConfig", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          exerciseTopicData = exerciseTopicDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("exerciseTopicData", "moduleData", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffff0 only when all four low bits were cleared, meaning every key appeared.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ExerciseTopicTemplateData(
        moduleCode!!,
        idx!!,
        exerciseTopicConfig!!,
        exerciseTopicData!!
      )
    }
    // Example: if only moduleCode and idx are given, the mask is 0xfffffff3, so this constructor
    // fills moduleConfig and moduleData with their defaults.
    val localConstructor: Constructor<ExerciseTopicTemplateData> = this.constructorRef ?:
        ExerciseTopicTemplateData::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, ExerciseTopicConfig::class.java, ExerciseTopicData::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
     }
    return localConstructor.newInstance(moduleCode, idx, exerciseTopicConfig, exerciseTopicData,
        mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ExerciseTopicTemplateData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    moduleCodeAdapter.toJson(writer, value.moduleCode)
    writer.name("idx")
    idxAdapter.toJson(writer, value.idx)
    writer.name("moduleConfig")
    exerciseTopicConfigAdapter.toJson(writer, value.exerciseTopicConfig)
    writer.name("moduleData")
    exerciseTopicDataAdapter.toJson(writer, value.exerciseTopicData)
    writer.endObject()
  }
}
