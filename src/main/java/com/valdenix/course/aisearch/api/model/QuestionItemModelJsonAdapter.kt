/*
 * Reads and writes QuestionItemModel JSON for Moshi. fromJson matches keys against a fixed options
 * table and tracks which properties arrived in a bit mask. It then either calls the normal
 * constructor or uses a cached reflective defaults constructor. toJson always writes both fields
 * in a fixed order. Unknown keys are skipped, and a JSON null for either field throws.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class QuestionItemModelJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionItemModel>() {
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("QuestionItemModel").append(')')
      }

  @Volatile
  private var constructorRef: Constructor<QuestionItemModel>? = null

  /**
   * The order here fixes the indices that selectName returns: 0 for "id" and 1 for "question".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "question")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "question")

  public override fun fromJson(reader: JsonReader): QuestionItemModel {
    var result: QuestionItemModel
    reader.beginObject()
    // All bits start set, and each bit that stays set marks a parameter that is still missing and
    // so takes its default.
    var mask0 = -1
    var id: Int = 0
    var question: String? = null
    // If a key repeats, each occurrence overwrites the earlier value, so the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("id", "id", reader)
            // Clears bit 0 to record that id was read; a null value has already thrown above.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            question = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("question",
                "question", reader)
            // Clears bit 1 to record that question was read, so question is non-null whenever this
            // bit is clear.
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys present gives -1 AND 0xfffffffe AND 0xfffffffd = 0xfffffffc, so no defaults are
    // needed and question!! cannot fail.
    if (mask0 == 0xfffffffc.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
      result = QuestionItemModel(
        id = id,
        question = question!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST", "RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
      val localConstructor: Constructor<QuestionItemModel> = this.constructorRef ?:
          QuestionItemModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The constructor lookup is cached in a volatile field; if two threads race, the worst
          // case is a repeated lookup of the same constructor.
          this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults. With
      // only "id" present the mask is 0xfffffffe, bit 1 is still set, so question becomes "" and
      // the null passed for it is not used.
      result = localConstructor.newInstance(
          id, 
          question, 
          mask0,
          null)
    }
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: QuestionItemModel?) {
    // A null model is rejected here; nullable values need to be handled through nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("question")
    stringAdapter.toJson(writer, value_.question)
    writer.endObject()
  }
}
