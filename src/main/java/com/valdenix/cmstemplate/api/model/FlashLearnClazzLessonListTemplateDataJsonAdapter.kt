/*
 * Converts FlashLearnClazzLessonListTemplateData to and from a JSON object keyed moduleCode, idx
 * and moduleData. fromJson collects each known key into a local and clears that key's bit in a
 * mask. The mask then picks between the direct constructor and a reflective one that applies
 * Kotlin defaults for absent keys. toJson always writes all three keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashLearnClazzLessonListTemplateDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FlashLearnClazzLessonListTemplateData>() {
  /**
   * The position of each name is the index that selectName returns below: 0 for moduleCode, 1 for
   * idx and 2 for moduleData. Any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx", "moduleData")

  private val moduleCodeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val idxAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val moduleDataAdapter: JsonAdapter<FlashLearnClazzLessonListData> =
      moshi.adapter(FlashLearnClazzLessonListData::class.java, emptySet(), "moduleData")

  @Volatile
  private var cachedConstructor:
      Constructor<FlashLearnClazzLessonListTemplateData>? = null

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("FlashLearnClazzLessonListTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): FlashLearnClazzLessonListTemplateData {
    var moduleCode: String? = null
    // Starts at 0 rather than null because the defaults constructor takes a primitive int. The
    // value is ignored while bit 1 of the mask stays set.
    var idx: Int? = 0
    var moduleData: FlashLearnClazzLessonListData? = null
    // All bits set means every parameter takes its default. Reading a key clears bit 0, 1 or 2,
    // and a repeated key only overwrites the local.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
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
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when all three keys were read, so the !! below cannot fail. Example: input holding
    // only idx leaves the mask at 0xfffffffd, so the reflective path supplies the default
    // moduleCode and moduleData.
    if (mask == 0xfffffff8.toInt()) {
      return FlashLearnClazzLessonListTemplateData(
        moduleCode = moduleCode!!,
        idx = idx!!,
        moduleData = moduleData!!
      )
    }
    val localConstructor = cachedConstructor
    return if (localConstructor == null) {
      val localParamTypes = arrayOf<Class<*>?>(
        String::class.java,
        Int::class.java,
        FlashLearnClazzLessonListData::class.java,
        Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      )

      // The constructor is looked up once and then cached, and its trailing marker slot is passed
      // as null.
      FlashLearnClazzLessonListTemplateData::class.java.getDeclaredConstructor(*localParamTypes)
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

  override fun toJson(writer: JsonWriter, value_: FlashLearnClazzLessonListTemplateData?) {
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
