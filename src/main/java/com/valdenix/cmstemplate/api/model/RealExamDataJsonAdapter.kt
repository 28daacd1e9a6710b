/*
 * Converts RealExamData to and from a JSON object with a queryMoreUrl string and an
 * examComponentInfoListV2 array, handing each value to an adapter taken from the Moshi instance.
 * fromJson notes in a bit mask which keys appeared. It then builds the object through the plain
 * constructor when both keys were read, or through a defaults constructor found by reflection
 * otherwise, and keeps that constructor in a volatile field. toJson writes both keys in a fixed
 * order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class RealExamDataJsonAdapter(moshi: Moshi) : JsonAdapter<RealExamData>() {
  /**
   * The index order here fixes the selectName results 0 and 1 handled in fromJson; the second JSON
   * key fills the property examCategoryInfoList.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("queryMoreUrl",
      "examComponentInfoListV2")

  private val queryMoreUrlAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "queryMoreUrl")

  private val examCategoryInfoListAdapter: JsonAdapter<List<RealExamCategoryData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RealExamCategoryData::class.java),
      emptySet(), "examCategoryInfoList")

  @Volatile
  private var cachedConstructor: Constructor<RealExamData>? = null

  override fun fromJson(reader: JsonReader): RealExamData {
    // Starts with every bit set; bit 0 is cleared once queryMoreUrl is read and bit 1 once the
    // list is read, so a bit still set marks a parameter left to its default.
    var mask0 = -1
    var queryMoreUrl: String? = null
    var examCategoryInfoList: List<RealExamCategoryData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of reaching the non-null property.
          queryMoreUrl = queryMoreUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "queryMoreUrl", "queryMoreUrl", reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          examCategoryInfoList = examCategoryInfoListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("examCategoryInfoList", "examComponentInfoListV2",
                      reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, meaning both keys were present; a repeated key
    // overwrites the value and leaves the mask unchanged.
    return if (mask0 == 0xFFFFFFFC.toInt()) {
      RealExamData(
          queryMoreUrl = queryMoreUrl as String,
          examCategoryInfoList = examCategoryInfoList as List<RealExamCategoryData>
      )
    } else {
      // Kotlin's defaults constructor takes the mask after the regular arguments plus a marker
      // slot, which is passed as null; concurrent first calls may each look it up and store the
      // same constructor.
      val localConstructor: Constructor<RealExamData> = this.cachedConstructor
          ?: RealExamData::class.java.getDeclaredConstructor(String::class.java,
              java.util.List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
      localConstructor.newInstance(queryMoreUrl, examCategoryInfoList, mask0, null)
    }
  }

  /**
   * Writes both keys even when their values came from defaults; a null value throws instead of
   * emitting JSON null, which is left to nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RealExamData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("queryMoreUrl")
    queryMoreUrlAdapter.toJson(writer, value_.queryMoreUrl)
    writer.name("examComponentInfoListV2")
    examCategoryInfoListAdapter.toJson(writer, value_.examCategoryInfoList)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RealExamData").append(')') }
}
