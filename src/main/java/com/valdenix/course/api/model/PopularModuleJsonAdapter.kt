/*
 * Converts between JSON objects and PopularModule with Moshi, reading and writing the keys
 * moduleCode, moduleName, moduleSource, icon and moduleData. fromJson matches each key against a
 * fixed options table and stores its value in a local variable. It also clears one bit of an Int
 * mask for every field it reads, so the mask records which fields the JSON supplied. When every
 * field was supplied it calls the normal constructor; otherwise it uses a cached reflective
 * constructor that takes the mask. toJson writes all five fields in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PopularModuleJsonAdapter(moshi: Moshi) : JsonAdapter<PopularModule>() {
  /**
   * The order of these names fixes the index that selectName returns: 0 to 4 here match the when
   * branches and mask bits 0x1 to 0x10, so a reorder must change all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "moduleName",
      "moduleSource", "icon", "moduleData")

  /**
   * One String adapter serves all four string fields; the trailing name is only used as a label.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val listOfPopularDataAdapter: JsonAdapter<List<PopularData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PopularData::class.java), emptySet(),
      "moduleData")

  /**
   * Filled the first time a partial object is read and reused afterwards; if first calls run at
   * the same time, each may look it up and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<PopularModule>? = null

  override fun toString(): String =
      buildString(35) {
          append("GeneratedJsonAdapter(").append("PopularModule").append(')')
      }

  override fun fromJson(reader: JsonReader): PopularModule {
    reader.beginObject()
    var moduleCode: String? = null
    var moduleName: String? = null
    var moduleSource: String? = null
    var icon: String? = null
    var moduleData: List<PopularData>? = null
    // Starts with all bits set; each key read clears its bit, e.g. JSON with only moduleCode and
    // icon leaves -1 and ~0x1 and ~0x8, which is 0xfffffff6.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null field fails here rather than falling back to a
          // default; a repeated key overwrites the earlier value and its bit stays cleared.
          moduleCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
              "moduleCode", reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          moduleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleName",
              "moduleName", reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          moduleSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleSource",
              "moduleSource", reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          moduleData = listOfPopularDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moduleData", "moduleData", reader)
          mask = mask and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means exactly the low five bits were cleared, so every field was read and the
    // casts below cannot fail; any other value takes the reflective path.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PopularModule(moduleCode as String, moduleName as String, moduleSource as String,
              icon as String, moduleData as List<PopularData>)
    } else {
      // Reuse the same reflective constructor as the default constructor marker is already in use
      @Suppress("NULLABLE_TYPE_PARAMETER_AGAINST_NOT_NULL_TYPE_PARAMETER")
      val localConstructor: Constructor<PopularModule> = this.constructorRef ?:
          PopularModule::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Fields still null here belong to the bits left set in mask, which tell Kotlin's
      // default-argument constructor which defaults to use; the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(moduleCode, moduleName, moduleSource, icon, moduleData,
          mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PopularModule?) {
    // A null module is rejected here, so callers that need to write null must wrap this adapter
    // with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value_.moduleCode)
    writer.name("moduleName")
    stringAdapter.toJson(writer, value_.moduleName)
    writer.name("moduleSource")
    stringAdapter.toJson(writer, value_.moduleSource)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("moduleData")
    listOfPopularDataAdapter.toJson(writer, value_.moduleData)
    writer.endObject()
  }
}
