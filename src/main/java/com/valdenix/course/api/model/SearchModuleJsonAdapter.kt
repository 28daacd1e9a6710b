/*
 * Reads and writes SearchModule as a JSON object through Moshi and hands each of its four
 * properties to the adapter for that property's type. fromJson records which keys appeared in
 * mask0. It calls the primary constructor when all four keys appeared and otherwise calls a
 * reflected default-argument constructor kept in constructorRef. toJson always writes all four
 * properties in a fixed order.
 */
package com.valdenix.course.api.model

import com.valdenix.course.data.SearchViewEnum
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class SearchModuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchModule>() {
  /**
   * Order matters here: selectName returns the position in this list, which the when in fromJson
   * maps to moduleCode as 0 through source as 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "moduleConfig",
      "moduleData", "source")

  private val searchViewEnumAdapter: JsonAdapter<SearchViewEnum> =
      moshi.adapter(SearchViewEnum::class.java, emptySet(), "moduleCode")

  private val moduleConfigAdapter: JsonAdapter<ModuleConfig> =
      moshi.adapter(ModuleConfig::class.java, emptySet(), "moduleConfig")

  private val moduleDataAdapter: JsonAdapter<ModuleData> =
      moshi.adapter(ModuleData::class.java, emptySet(), "moduleData")

  private val searchSourceAdapter: JsonAdapter<SearchSource> =
      moshi.adapter(SearchSource::class.java, emptySet(), "source")

  @Volatile
  private var constructorRef: Constructor<SearchModule>? = null

  /**
   * 34 is the exact length: 21 for the prefix, 12 for SearchModule and 1 for the bracket.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SearchModule").append(')') }

  override fun fromJson(reader: JsonReader): SearchModule {
    // All slots start null because no parameter is primitive; a slot that is still null after the
    // loop reaches only the default path, where its value is ignored.
    var moduleCode: SearchViewEnum? = null
    var moduleConfig: ModuleConfig? = null
    var moduleData: ModuleData? = null
    var source: SearchSource? = null
    // Bits 0 to 3 stand for moduleCode, moduleConfig, moduleData and source; each key read clears
    // its bit, and a JSON null throws before the bit changes.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          moduleCode = searchViewEnumAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moduleCode", "moduleCode", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          moduleConfig = moduleConfigAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          moduleData = moduleDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("moduleData", "moduleData", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          source = searchSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
              "source", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with only moduleCode leaves 0xfffffffe, so moduleConfig, moduleData and
    // source fall back to ModuleConfig(), ModuleData() and SearchSource().
    if (mask0 == 0xfffffff0.toInt()) {
      // Every property was present, so the primary constructor can be called directly.
      return SearchModule(
          moduleCode = moduleCode as SearchViewEnum,
          moduleConfig = moduleConfig as ModuleConfig,
          moduleData = moduleData as ModuleData,
          source = source as SearchSource
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<SearchModule> = this.constructorRef ?:
          SearchModule::class.java.getDeclaredConstructor(SearchViewEnum::class.java,
          ModuleConfig::class.java, ModuleData::class.java, SearchSource::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter, which only keeps this constructor's
      // signature apart from the primary one.
      return localConstructor.newInstance(
          moduleCode,
          moduleConfig,
          moduleData,
          source,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchModule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    searchViewEnumAdapter.toJson(writer, value_.moduleCode)
    writer.name("moduleConfig")
    moduleConfigAdapter.toJson(writer, value_.moduleConfig)
    writer.name("moduleData")
    moduleDataAdapter.toJson(writer, value_.moduleData)
    writer.name("source")
    searchSourceAdapter.toJson(writer, value_.source)
    writer.endObject()
  }
}
