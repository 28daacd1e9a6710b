/*
 * Moshi adapter that reads and writes Material as a JSON object with the keys icon, extra and
 * materialTitle, using nested adapters for the Extra object and the string list. fromJson clears
 * one mask bit per key found, skips unknown keys and throws on explicit nulls. With all three keys
 * present it calls the three-argument constructor; otherwise it passes the mask to a cached
 * reflective constructor. toJson writes all three keys unconditionally.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ClassName      : MaterialJsonAdapter
 */
class MaterialJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Material>() {

  /**
   * Indices 0 to 2 from selectName map to icon, extra and materialTitle in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("icon", "extra", "materialTitle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  private val extraAdapter: JsonAdapter<Extra> = moshi.adapter(Extra::class.java, emptySet(), "extra")

  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "materialTitle")

  @Volatile
  private var constructorRef: Constructor<Material>? = null

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Material").append(')')
  }

  override fun fromJson(reader: JsonReader): Material {
    var icon: String? = null
    var extra: Extra? = null
    // Holds the materialTitle value despite its name.
    var arrayList: List<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          extra = this.extraAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extra",
              "extra", reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          arrayList = this.listOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("materialTitle", "materialTitle", reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1, 2 and 4 cleared is -8, so all keys were read; if only extra were missing,
    // the mask would be -6.
    return if (mask0 == -8) {
      Material(icon!!, extra!!, arrayList!!)
    } else {
      // Found once and stored in constructorRef; its Int slot receives the mask that says which
      // null arguments to replace with defaults.
      val localConstructor = this.constructorRef ?: Material::class.java.getDeclaredConstructor(
          String::class.java,
          Extra::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(icon, extra, arrayList, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Material?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("extra")
    extraAdapter.toJson(writer, value_.extra)
    writer.name("materialTitle")
    listOfStringAdapter.toJson(writer, value_.materialTitle)
    writer.endObject()
  }
}
