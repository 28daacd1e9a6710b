/*
 * Reads and writes Tag as a JSON object with an "id" number and a "name" string, using Moshi's Int
 * and String adapters. fromJson records in a bit mask which keys appeared. It builds Tag directly
 * when both did, and otherwise through Tag's synthetic defaults constructor, which is found by
 * reflection once and cached.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TagJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Tag>() {
  /**
   * selectName returns an index into this list, so the order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Volatile so a constructor found on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<Tag>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Tag").append(')') }

  override fun fromJson(reader: JsonReader): Tag {
    var id: Int? = 0
    var name: String? = null
    // Every bit starts set; bit 0 is cleared when id is read and bit 1 when name is read. For
    // {"name":"x"} the mask ends at 0xfffffffd, so the reflective path runs with bit 0 still set
    // and id falls back to its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask = mask and 0x1.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
          mask = mask and 0x2.inv()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constuctor directly
      return Tag(
          id = id!!,
          name = name!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Tag> = this.cachedConstructor ?:
          Tag::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      return localConstructor.newInstance(id, name, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Tag?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
