/*
 * Converts NewPeopleBaseData to and from JSON with Moshi, using one shared String adapter for the
 * three text fields and a Boolean adapter for isClick. fromJson records which keys it has seen in
 * a bit mask. It then uses the primary constructor when all four keys are present, or otherwise
 * Kotlin's default-argument constructor, which it looks up once and caches.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NewPeopleBaseDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewPeopleBaseData>() {
  /**
   * The index of each name here is the case number returned by selectName in fromJson, so the
   * order must match the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "moduleName",
      "skipUrl", "isClick")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isClick")

  /**
   * Filled on the first fromJson call that lacks a key. Volatile makes the stored reference
   * visible to other threads; a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NewPeopleBaseData>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NewPeopleBaseData").append(')')
    }

  override fun fromJson(reader: JsonReader): NewPeopleBaseData {
    var moduleCode: String? = null
    var moduleName: String? = null
    var skipUrl: String? = null
    var isClick: Boolean? = false
    // Each bit starts set and is cleared when its key is read: bit 0 is moduleCode, bit 1
    // moduleName, bit 2 skipUrl and bit 3 isClick. An explicit JSON null for any key throws
    // instead of clearing its bit, and unknown keys are skipped.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          moduleCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
              "moduleCode", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          moduleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleName",
              "moduleName", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          skipUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skipUrl",
              "skipUrl", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isClick = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClick",
              "isClick", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four bits cleared leaves exactly 0xfffffff0. If only moduleCode and isClick were read,
    // mask0 is 0xfffffff6, and the set bits 1 and 2 make the constructor below use the defaults
    // for moduleName and skipUrl.
    if (mask0 == 0xfffffff0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return NewPeopleBaseData(
        moduleCode = moduleCode as String,
        moduleName = moduleName as String,
        skipUrl = skipUrl as String,
        isClick = isClick as Boolean
      )
    }
    val localConstructor: Constructor<NewPeopleBaseData>? = constructorRef
    return if (localConstructor == null) {
      // The trailing Int is the default mask and the marker parameter is passed as null, matching
      // Kotlin's synthetic constructor.
      val constructor = NewPeopleBaseData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor.newInstance(moduleCode, moduleName, skipUrl, isClick, mask0, null)
    } else {
      localConstructor.newInstance(moduleCode, moduleName, skipUrl, isClick, mask0, null)
    }
  }

  /**
   * Writes all four keys in a fixed order. A null value throws, so nullable use needs nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: NewPeopleBaseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value_.moduleCode)
    writer.name("moduleName")
    stringAdapter.toJson(writer, value_.moduleName)
    writer.name("skipUrl")
    stringAdapter.toJson(writer, value_.skipUrl)
    writer.name("isClick")
    booleanAdapter.toJson(writer, value_.isClick)
    writer.endObject()
  }
}
