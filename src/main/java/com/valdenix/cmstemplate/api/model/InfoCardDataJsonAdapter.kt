/*
 * Reads and writes InfoCardData as a JSON object with the single key dataList, a list of
 * StudyData. Unknown keys are skipped. When dataList is absent, a reflective constructor applies
 * the class default of an empty list.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InfoCardDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InfoCardData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("dataList")

  private val dataListAdapter: JsonAdapter<List<StudyData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StudyData::class.java), emptySet(),
          "dataList")

  @Volatile
  private var constructorRef: Constructor<InfoCardData>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("InfoCardData").append(')') }

  override fun fromJson(reader: JsonReader): InfoCardData {
    reader.beginObject()
    var dataList: List<StudyData>? = null

    // Bit 0 clears once dataList is read; if it is still set, the list is missing.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dataList = dataListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("dataList", "dataList", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the dataList bit was cleared, so the value came from JSON.
    return if (mask == 0xfffffffe.toInt()) {
      InfoCardData(
          dataList = dataList!!
      )
    } else {
      // Missing key: the mask stays -1, and the reflective constructor uses the emptyList default;
      // the null passed for dataList is ignored.
      val localConstructor = constructorRef ?:
      InfoCardData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          dataList,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: InfoCardData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dataList")
    dataListAdapter.toJson(writer, value.dataList)
    writer.endObject()
  }
}
