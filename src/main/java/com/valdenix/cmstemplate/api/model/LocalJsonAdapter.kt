/*
 * Reads and writes Local as a JSON object with the keys id and name. fromJson clears one mask bit
 * for each key it reads. When both keys are read, it calls Local directly; otherwise it uses the
 * defaults constructor, which is fetched by reflection once and cached. toJson always writes both
 * keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocalJsonAdapter(moshi: Moshi) : JsonAdapter<Local>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<Local>? = null

  /**
   * Capacity 27 matches the length of "GeneratedJsonAdapter(Local)".
   */
  override fun toString(): String = buildString(27) {
    append("GeneratedJsonAdapter(").append("Local").append(')')
  }

  override fun fromJson(reader: JsonReader): Local {
    // id starts at 0 rather than null because the reflective constructor takes a primitive long;
    // if the key is absent, bit 0 stays set and Local's default is used instead.
    var id: Long? = 0
    var name: String? = null
    // Each bit that is cleared marks a parameter read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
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
    // 0xfffffffc means bits 0 and 1 are both cleared. Example: {"id": 5} clears only bit 0, so
    // mask0 is 0xfffffffe and the reflective path supplies name from its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters are set, call the constructor directly.
      return Local(
          id = id as Long,
          name = name as String
      )
    } else {
      // Some parameters are missing, let the defaults constructor fill them in.
      val localConstructor: Constructor<Local> = this.constructorRef
          ?: Local::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A name that was never read is passed as null and replaced by its default, because its bit
      // in mask0 is still set.
      return localConstructor.newInstance(
          id,
          name,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Local?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
