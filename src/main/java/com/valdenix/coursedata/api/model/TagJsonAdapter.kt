/*
 * Converts Tag objects to and from JSON objects for Moshi. Reading matches each key against a
 * fixed option list and decodes its value with a shared String or Int adapter. It also clears one
 * bit in a mask for each field seen. The mask then picks between the plain constructor and Tag's
 * defaults constructor, which is looked up reflectively once and cached. Writing always emits all
 * six keys in a fixed order. The option indices, the mask bits and the constructor parameter order
 * must stay aligned with Tag's property order.
 */
package com.valdenix.coursedata.api.model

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
   * Position in this list is the index selectName returns, so it must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "pictureUrl",
      "platformType", "punchCardId", "tagName", "tagNumber")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "platformType")

  /**
   * Reused across reads; concurrent first reads may each look it up, and they all find the same
   * constructor.
   */
  @Volatile
  private var cachedConstructor: Constructor<Tag>? = null

  override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Tag").append(')') }

  override fun fromJson(reader: JsonReader): Tag {
    var description: String? = null
    var pictureUrl: String? = null
    var platformType: Int? = 0
    var punchCardId: Int? = 0
    var tagName: String? = null
    var tagNumber: String? = null
    // Each set bit marks a field still unread, from bit 0 for description through bit 5 for
    // tagNumber, so clearing all six leaves 0xffffffc0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws instead of storing null, since every Tag property is
            // non-null.
            description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                "description", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            pictureUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictureUrl",
                "pictureUrl", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            platformType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformType",
                "platformType", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            punchCardId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("punchCardId",
                "punchCardId", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            tagName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagName",
                "tagName", reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            tagNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tagNumber",
                "tagNumber", reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading only description and tagName gives 0xffffffee, so the else branch runs and
    // bits 1, 2, 3 and 5 make Kotlin apply defaults to those four properties.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return   Tag(
          description = description!!,
          pictureUrl = pictureUrl!!,
          platformType = platformType!!,
          punchCardId = punchCardId!!,
          tagName = tagName!!,
          tagNumber = tagNumber!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.cachedConstructor ?: Tag::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }
      // The trailing mask tells the constructor which arguments to replace with defaults; the
      // final null fills the marker parameter.
      return localConstructor.newInstance(
          description,
          pictureUrl,
          platformType,
          punchCardId,
          tagName,
          tagNumber,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Tag?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("pictureUrl")
    stringAdapter.toJson(writer, value.pictureUrl)
    writer.name("platformType")
    intAdapter.toJson(writer, value.platformType)
    writer.name("punchCardId")
    intAdapter.toJson(writer, value.punchCardId)
    writer.name("tagName")
    stringAdapter.toJson(writer, value.tagName)
    writer.name("tagNumber")
    stringAdapter.toJson(writer, value.tagNumber)
    writer.endObject()
  }
}
