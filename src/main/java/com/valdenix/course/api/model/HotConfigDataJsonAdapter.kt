/*
 * Reads and writes HotConfigData as a one-key JSON object whose moduleInfos list is decoded by an
 * adapter built for List of PopularModule. Reading clears bit 0 of a mask when the key appears. If
 * it never does, the cached default-argument constructor builds the object so moduleInfos gets its
 * emptyList() default.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused")
class HotConfigDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HotConfigData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("moduleInfos")

  private val listOfPopularModuleAdapter: JsonAdapter<List<PopularModule>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PopularModule::class.java),
      emptySet(), "moduleInfos")

  @Volatile
  private var constructorRef: Constructor<HotConfigData>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("HotConfigData").append(')') }

  override fun fromJson(reader: JsonReader): HotConfigData {
    var moduleInfos: List<PopularModule>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null list throws rather than falling back to the empty default.
          moduleInfos = listOfPopularModuleAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moduleInfos", "moduleInfos", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, so only a present key takes the direct path. For "{}",
    // mask0 stays -1 and the reflective branch runs.
    if (mask0 == 0xfffffffe.toInt()) {
      return HotConfigData(
        moduleInfos = moduleInfos as List<PopularModule>
      )
    } else {
      @Suppress("UNCHECKED_CAST") val localConstructor = constructorRef ?: HotConfigData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .apply {
          constructorRef = this
        }
      return localConstructor.newInstance(
        moduleInfos,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HotConfigData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleInfos")
    // The key is always written, so an empty list comes out as an empty JSON array.
    listOfPopularModuleAdapter.toJson(writer, value_.moduleInfos)
    writer.endObject()
  }
}
