/*
 * Reads and writes GraySkinConfig JSON with two keys, reusing Moshi adapters for the boolean and
 * the string list. fromJson records in a bitmask which keys were present. If both appeared it
 * calls the primary constructor. Otherwise it reflectively calls the synthetic defaults
 * constructor, which fills in absent properties from their declared defaults.
 */
package com.valdenix.skin.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GraySkinConfigJsonAdapter(moshi: Moshi) : JsonAdapter<GraySkinConfig>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("applyAllGraySkin", "graySkinPathList")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "applyAllGraySkin")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "graySkinPathList")

  @Volatile
  private var constructorRef: Constructor<GraySkinConfig>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GraySkinConfig").append(')') }

  override fun fromJson(reader: JsonReader): GraySkinConfig {
    var applyAllGraySkin: Boolean? = false
    var graySkinPathList: List<String>? = null
    // Starts with all bits set; bit 0 is cleared when applyAllGraySkin is read and bit 1 when
    // graySkinPathList is read, so each set low bit marks a property to default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key present with JSON null throws rather than falling back to the default.
          applyAllGraySkin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applyAllGraySkin",
              "applyAllGraySkin", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          graySkinPathList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("graySkinPathList",
              "graySkinPathList", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields from the server are
          // tolerated.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys read gives 0xfffffffc. With only applyAllGraySkin read, the mask is 0xfffffffe,
    // bit 1 stays set, and the null list argument below is replaced by its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      GraySkinConfig(
          applyAllGraySkin = applyAllGraySkin!!,
          graySkinPathList = graySkinPathList!!
      )
    } else {
      // The reflective constructor lookup happens on the first partial object and is then reused
      // from the volatile field.
      val localConstructor: Constructor<GraySkinConfig> = this.constructorRef ?:
          GraySkinConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          applyAllGraySkin,
          graySkinPathList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GraySkinConfig?) {
    if (value_ == null) {
      // Both keys are always written, so output read back by fromJson takes the
      // primary-constructor path.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("applyAllGraySkin")
    booleanAdapter.toJson(writer, value_.applyAllGraySkin)
    writer.name("graySkinPathList")
    listOfStringAdapter.toJson(writer, value_.graySkinPathList)
    writer.endObject()
  }
}
