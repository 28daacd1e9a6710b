/*
 * Converts ExamRemindConfigData to and from a JSON object with a single examId key. fromJson
 * clears bit 1 of a mask when examId is read, then calls the primary constructor. If examId is
 * absent, it calls the defaults constructor by reflection so examId keeps its default of -1. That
 * constructor is cached in a volatile field. Unknown keys are skipped, and a JSON null for examId
 * throws. toJson always writes examId, and a null value throws unless the adapter is wrapped with
 * nullSafe().
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExamRemindConfigDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExamRemindConfigData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("examId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "examId")

  @Volatile
  private var constructorRef: Constructor<ExamRemindConfigData>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ExamRemindConfigData").append(')') }

  override fun fromJson(reader: JsonReader): ExamRemindConfigData {
    var examId: Int? = 0
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          examId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examId", "examId",
              reader)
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
    // Here -1 with bit 1 cleared is -2. An object without examId, such as {}, leaves the mask at
    // -1 and takes the reflective path, giving examId -1.
    if (mask == -2) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExamRemindConfigData(
          examId = examId!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST") val localConstructor:
        Constructor<ExamRemindConfigData> = this.constructorRef ?:
        ExamRemindConfigData::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      // Stored after the first lookup so later calls with a missing examId skip the reflective
      // search.
      this.constructorRef = it
    }
    // Call the synthetic constructor with the provided arguments and mask + DefaultConstructorMarker
    return localConstructor.newInstance(examId, mask, null)
  }

  override fun toJson(writer: JsonWriter, value_: ExamRemindConfigData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("examId")
    intAdapter.toJson(writer, value_.examId)
    writer.endObject()
  }
}
