/*
 * Converts OpusData to and from a JSON object with the single key worksInfoList, whose list is
 * read and written by a Moshi list adapter. fromJson tracks in a mask whether the key was seen,
 * then builds the object directly or through the cached defaults constructor.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpusDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpusData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("worksInfoList")

  /**
   * Built from the parameterized List<WorksInfo> type, so each element goes through the adapter
   * for WorksInfo.
   */
  private val worksInfoListAdapter: JsonAdapter<List<WorksInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WorksInfo::class.java), emptySet(),
      "worksInfoList")

  @Volatile
  private var constructorRef: Constructor<OpusData>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("OpusData").append(')') }

  override fun fromJson(reader: JsonReader): OpusData {
    var worksInfoList: List<WorksInfo>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null list fails instead of becoming empty.
          worksInfoList = worksInfoListAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("worksInfoList", "worksInfoList", reader)
          mask0 = mask0 and (0xFFFFFFFF.toInt() - 0x00000001)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFE means bit 1 was cleared, so the key was present. An object without the key keeps
    // the mask at -1 and gets the empty-list default.
    if (mask0 == 0xFFFFFFFE.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OpusData(
          worksInfoList = worksInfoList!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OpusData> = this.constructorRef ?:
          OpusData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          worksInfoList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OpusData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always writes the key, even when the list is empty.
    writer.beginObject()
    writer.name("worksInfoList")
    worksInfoListAdapter.toJson(writer, value_.worksInfoList)
    writer.endObject()
  }
}
