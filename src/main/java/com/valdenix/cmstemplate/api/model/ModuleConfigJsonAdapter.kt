/*
 * Turns any JSON object into a new ModuleConfig without reading anything from it, and writes every
 * instance as an empty object {}.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ModuleConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModuleConfig>() {
  /**
   * Empty, so selectName returns -1 for every key and each name and value is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ModuleConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): ModuleConfig {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ModuleConfig(
    )
  }

  /**
   * A null value throws instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: ModuleConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
