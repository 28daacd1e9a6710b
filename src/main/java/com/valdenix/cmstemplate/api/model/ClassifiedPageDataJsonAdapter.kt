/*
 * Converts ClassifiedPageData to and from JSON using a three-name key table and a bit mask of the
 * keys seen while reading. When all three keys are present, the constructor is called directly.
 * Otherwise a reflective default-arguments constructor is looked up once, cached in a volatile
 * field and given the mask. Writing always emits all three keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClassifiedPageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClassifiedPageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("classifiedId", "name", "jumpUrl")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "classifiedId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<ClassifiedPageData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ClassifiedPageData").append(')')
  }

  override fun fromJson(reader: JsonReader): ClassifiedPageData {
    var classifiedId: Long = 0L
    var name: String? = null
    var jumpUrl: String? = null
    // Bits 0 to 2 track classifiedId, name and jumpUrl, and each one read clears its bit. An
    // explicit JSON null throws instead, and unknown keys are skipped with their values.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          classifiedId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("classifiedId",
              "classifiedId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three keys appeared. If only name was sent, mask0 is 0xfffffffd, so the
    // else branch builds the object with classifiedId 0 and jumpUrl empty, taken from the defaults
    // in ClassifiedPageData.
    if (mask0 == 0xfffffff8.toInt()) {
      return ClassifiedPageData(
          classifiedId = classifiedId,
          name = name as String,
          jumpUrl = jumpUrl as String
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ClassifiedPageData> = this.constructorRef ?:
          ClassifiedPageData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 tell the constructor which arguments to replace with defaults, and the
      // trailing null fills the marker parameter.
      return localConstructor.newInstance(classifiedId, name, jumpUrl, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClassifiedPageData?) {
    // Null values are rejected; wrap the adapter with nullSafe to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("classifiedId")
    longAdapter.toJson(writer, value_.classifiedId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.endObject()
  }
}
