/*
 * Converts between JSON objects and ExerciseConfigData with Moshi, mapping seven keys to the
 * constructor parameters of the same names. fromJson matches each key through the options table
 * and reads its value with the shared String or Int adapter. It rejects explicit nulls and clears
 * that key's bit in a mask. After the object ends, the mask chooses either the plain constructor
 * or a cached reflective constructor that fills in defaults. toJson writes all seven properties
 * back in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExerciseConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<ExerciseConfigData>() {
  /**
   * The position in this list is what selectName returns, so the order must match the when
   * branches in fromJson: evaluationUrl is 0 and evaluationTitle is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("evaluationUrl", "exerciseType",
      "idx", "evaluationSubTitle", "tabIcon", "tabName", "evaluationTitle")

  /**
   * One String adapter serves all five String properties, and the Int adapter below serves both
   * Int properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "evaluationUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "exerciseType")

  @Volatile
  private var constructorRef: Constructor<ExerciseConfigData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ExerciseConfigData").append(')')
    }

  override fun fromJson(reader: JsonReader): ExerciseConfigData {
    var evaluationUrl: String? = null
    // This is a placeholder only: if the key is absent, bit 1 stays set and the constructor uses
    // the declared default instead of this 0.
    var exerciseType: Int? = 0
    var idx: Int? = 0
    var evaluationSubTitle: String? = null
    var tabIcon: String? = null
    var tabName: String? = null
    var evaluationTitle: String? = null
    // All bits start set, and each key read clears its own bit, from bit 0 for evaluationUrl up to
    // bit 6 for evaluationTitle, so a bit still set at the end means that parameter takes its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          evaluationUrl = stringAdapter.fromJson(reader)
          // A key that is present with a JSON null fails here rather than falling back to the
          // default; only an absent key gets the default.
          if (evaluationUrl == null) {
            throw Util.unexpectedNull("evaluationUrl", "evaluationUrl", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          exerciseType = intAdapter.fromJson(reader)
          if (exerciseType == null) {
            throw Util.unexpectedNull("exerciseType", "exerciseType", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          idx = intAdapter.fromJson(reader)
          if (idx == null) {
            throw Util.unexpectedNull("idx", "idx", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          evaluationSubTitle = stringAdapter.fromJson(reader)
          if (evaluationSubTitle == null) {
            throw Util.unexpectedNull("evaluationSubTitle", "evaluationSubTitle", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          tabIcon = stringAdapter.fromJson(reader)
          if (tabIcon == null) {
            throw Util.unexpectedNull("tabIcon", "tabIcon", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          tabName = stringAdapter.fromJson(reader)
          if (tabName == null) {
            throw Util.unexpectedNull("tabName", "tabName", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          evaluationTitle = stringAdapter.fromJson(reader)
          if (evaluationTitle == null) {
            throw Util.unexpectedNull("evaluationTitle", "evaluationTitle", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too, or the next selectName would land on that value instead
          // of on a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared, meaning every key was seen; for example,
    // JSON holding only evaluationUrl and idx leaves mask0 = 0xfffffffa, so the reflective branch
    // runs.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExerciseConfigData(
          evaluationUrl = evaluationUrl!!,
          exerciseType = exerciseType!!,
          idx = idx!!,
          evaluationSubTitle = evaluationSubTitle!!,
          tabIcon = tabIcon!!,
          tabName = tabName!!,
          evaluationTitle = evaluationTitle!!
      )
    } else {
      // Reflectively invoke the synthetic constructor defaulting all unset parameters
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this@ExerciseConfigDataJsonAdapter.constructorRef ?:
          ExerciseConfigData::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this@ExerciseConfigDataJsonAdapter.constructorRef = it }
      // The mask's set bits tell the constructor which parameters to replace with defaults; in the
      // example above, bits 1, 3, 4, 5 and 6 are set, so only evaluationUrl and idx come from
      // JSON, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(
          evaluationUrl,
          exerciseType,
          idx,
          evaluationSubTitle,
          tabIcon,
          tabName,
          evaluationTitle,
          mask0,
          null
      )
    }
  }

  /**
   * Every property is written on every call in a fixed order, so the output always holds all seven
   * keys, even where a value equals its default.
   */
  override fun toJson(writer: JsonWriter, value_: ExerciseConfigData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("evaluationUrl")
    stringAdapter.toJson(writer, value_.evaluationUrl)
    writer.name("exerciseType")
    intAdapter.toJson(writer, value_.exerciseType)
    writer.name("idx")
    intAdapter.toJson(writer, value_.idx)
    writer.name("evaluationSubTitle")
    stringAdapter.toJson(writer, value_.evaluationSubTitle)
    writer.name("tabIcon")
    stringAdapter.toJson(writer, value_.tabIcon)
    writer.name("tabName")
    stringAdapter.toJson(writer, value_.tabName)
    writer.name("evaluationTitle")
    stringAdapter.toJson(writer, value_.evaluationTitle)
    writer.endObject()
  }
}
