/*
 * Reads and writes FlashLearnClazzLessonTemplateData as a JSON object with moduleCode, idx and
 * moduleData keys, handing each value to the adapter Moshi supplies for its type. Missing keys
 * fall back to the data class defaults through a bit mask passed to Kotlin's synthetic defaults
 * constructor, while unknown keys are skipped.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashLearnClazzLessonTemplateDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FlashLearnClazzLessonTemplateData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx", "moduleData")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val moduleDataAdapter: JsonAdapter<FlashLearnClazzLessonData> = moshi.adapter(
      FlashLearnClazzLessonData::class.java, emptySet(), "moduleData")

  /**
   * Volatile so that a constructor cached by one thread is visible to others. A race only repeats
   * the reflective lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<FlashLearnClazzLessonTemplateData>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("FlashLearnClazzLessonTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): FlashLearnClazzLessonTemplateData {
    var moduleCode: String? = null
    var idx: Int? = 0
    var moduleData: FlashLearnClazzLessonData? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any known key throws instead of falling back to the default. Only an
          // absent key gets the default.
          moduleCode = moduleCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
              "moduleCode", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          idx = idxAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          moduleData = moduleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleData",
              "moduleData", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and the value must be skipped so the reader is positioned at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 clear, which happens only once all three keys were read. In that
    // case the public constructor is used with no reflection.
    if (mask == 0xfffffff8.toInt()) {
      return FlashLearnClazzLessonTemplateData(
        moduleCode = moduleCode!!,
        idx = idx!!,
        moduleData = moduleData!!
      )
    }
    val localConstructor = cachedConstructor
    return if (localConstructor == null) {
      // These are the parameters of the synthetic defaults constructor: the three fields, an int
      // mask whose set bits select defaults, and the marker class. Example: with moduleCode and
      // moduleData read, the mask is 0xfffffffa, so idx becomes -1.
      val localParamTypes = arrayOf<Class<*>?>(
        String::class.java,
        Int::class.java,
        FlashLearnClazzLessonData::class.java,
        Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      )

      FlashLearnClazzLessonTemplateData::class.java.getDeclaredConstructor(*localParamTypes)
          .also { this.cachedConstructor = it }
    } else {
      localConstructor
    }.newInstance(
      moduleCode,
      idx,
      moduleData,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FlashLearnClazzLessonTemplateData?) {
    // Null values are rejected here. Nullable output needs the nullSafe() wrapper named in the
    // message.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    moduleCodeAdapter.toJson(writer, value_.moduleCode)
    writer.name("idx")
    idxAdapter.toJson(writer, value_.idx)
    writer.name("moduleData")
    moduleDataAdapter.toJson(writer, value_.moduleData)
    writer.endObject()
  }
}
