/*
 * Reads and writes StudyAllPlanProgress JSON with Moshi, using a String and an Int delegate
 * adapter. fromJson clears one mask bit per key it finds. A complete object goes to the primary
 * constructor, and a partial one goes through the synthetic defaults constructor cached in
 * constructorRef. toJson emits both keys unconditionally.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "JsonStandardCategories")
class StudyAllPlanProgressJsonAdapter(moshi: Moshi) :
        JsonAdapter<StudyAllPlanProgress>() {
  private val options: JsonReader.Options = JsonReader.Options.of("progressDesc", "progress")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "progressDesc")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "progress")

  // Cached defaults constructor, resolved on first use
  @Volatile
  private var constructorRef: Constructor<StudyAllPlanProgress>? = null

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("StudyAllPlanProgress").append(')') }

  override fun fromJson(reader: JsonReader): StudyAllPlanProgress {
    // progressDesc starts as null rather than the class default. If the key is absent, bit 1 stays
    // set and the constructor substitutes the default, so this null never reaches the object.
    var progressDesc: String? = null
    var progress: Int? = 0

    var _mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws via unexpectedNull instead of using the default.
          progressDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progressDesc",
              "progressDesc", reader)
          _mask = _mask and 1.inv()
        }
        1 -> {
          progress = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress",
              "progress", reader)
          _mask = _mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared. With only progress present the mask is 0xfffffffe,
    // so progressDesc falls back to the empty default.
    return if (_mask == 0xfffffffc.toInt()) {
      StudyAllPlanProgress(
          progressDesc = progressDesc!!,
          progress = progress!!
      )
    } else {
      // The parameter types are the two fields, the Int mask, then the default marker. The
      // constructor is looked up once and kept in constructorRef.
      val localConstructor: Constructor<StudyAllPlanProgress> = this.constructorRef
          ?: StudyAllPlanProgress::class.java.getDeclaredConstructor(String::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      localConstructor.newInstance(
              progressDesc, progress, _mask, null)
    }
  }

  /**
   * Both keys are always written, even when they hold default values.
   */
  override fun toJson(writer: JsonWriter, value_: StudyAllPlanProgress?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("progressDesc")
    stringAdapter.toJson(writer, value_.progressDesc)
    writer.name("progress")
    intAdapter.toJson(writer, value_.progress)
    writer.endObject()
  }
}
