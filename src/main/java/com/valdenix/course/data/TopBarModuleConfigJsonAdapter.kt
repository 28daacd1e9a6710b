/*
 * Converts TopBarModuleConfig to and from a JSON object with "barList" and "posMap", handing each
 * field to a Moshi adapter created once in the constructor. fromJson tracks which fields were
 * present in a bit mask. It then picks either the plain constructor or a cached reflective
 * constructor that fills in defaults.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TopBarModuleConfigJsonAdapter(moshi: Moshi) : JsonAdapter<TopBarModuleConfig>() {
  /**
   * The order here sets what selectName returns: 0 for "barList", 1 for "posMap", -1 for any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("barList", "posMap")

  private val listOfBarItemDataAdapter: JsonAdapter<List<BarItemData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BarItemData::class.java),
      emptySet(), "barList")

  private val mapOfIntIntAdapter: JsonAdapter<Map<Int, Int>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType,
      Int::class.javaObjectType), emptySet(), "posMap")

  @Volatile
  private var constructorRef: Constructor<TopBarModuleConfig>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TopBarModuleConfig").append(')') }

  public override fun fromJson(reader: JsonReader): TopBarModuleConfig {
    var barList: List<BarItemData>? = null
    var posMap: Map<Int, Int>? = null
    // All bits start set; reading barList clears bit 0 and posMap bit 1, so a set bit marks an
    // absent field. A repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          barList = listOfBarItemDataAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("barList", "barList", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          posMap = mapOfIntIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posMap",
              "posMap", reader)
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
    // -1 with bits 0 and 1 cleared is 0xfffffffc, meaning both fields were read.
    if (mask0 == 0xfffffffc.toInt()) {
      return TopBarModuleConfig(
        barList as List<BarItemData>,
        posMap as Map<Int, Int>
      )
    } else {
      // With only barList present the mask is 0xfffffffd, and bit 1 still set makes that
      // constructor use posMap's default.
      val localConstructor: Constructor<TopBarModuleConfig> = this.constructorRef ?:
          TopBarModuleConfig::class.java.getDeclaredConstructor(List::class.java, Map::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          barList,
          posMap,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TopBarModuleConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("barList")
    listOfBarItemDataAdapter.toJson(writer, value_.barList)
    writer.name("posMap")
    mapOfIntIntAdapter.toJson(writer, value_.posMap)
    writer.endObject()
  }
}
