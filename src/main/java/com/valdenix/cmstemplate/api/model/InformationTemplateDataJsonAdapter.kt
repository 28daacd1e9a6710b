/*
 * Converts InformationTemplateData to and from a JSON object with Moshi, using a delegate adapter
 * for each field type taken from the Moshi instance given at construction. Reading walks the
 * object's names, decodes each known one through its delegate, skips unknown ones, and clears one
 * bit of a mask for each field seen. When all six fields were present, the primary constructor is
 * called directly. Otherwise a defaults constructor, found by reflection, receives the mask so
 * that missing fields take their declared defaults. Writing emits all six fields in one fixed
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

class InformationTemplateDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InformationTemplateData>() {
  /**
   * The index order here is what selectName returns, and the when branches in fromJson rely on it.
   * The JSON names moduleConfig and moduleData map to the properties informationConfig and
   * informationListData.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
      "moduleConfig", "moduleData", "newsListUrl", "informationLabelList")

  /**
   * Shared by moduleCode and newsListUrl; the last argument is only the property name used in
   * error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

  private val informationConfigAdapter: JsonAdapter<InformationConfigData> =
      moshi.adapter(InformationConfigData::class.java, emptySet(), "informationConfig")

  private val informationListDataAdapter: JsonAdapter<InformationListData> =
      moshi.adapter(InformationListData::class.java, emptySet(), "informationListData")

  private val informationLabelListAdapter: JsonAdapter<List<InformationLabelData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, InformationLabelData::class.java),
      emptySet(), "informationLabelList")

  @Volatile
  private var constructorRef: Constructor<InformationTemplateData>? = null

  /**
   * The capacity of 45 is the exact length: 21 characters for the prefix, 23 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("InformationTemplateData").append(')') }

  override fun fromJson(reader: JsonReader): InformationTemplateData {
    var moduleCode: String? = null
    var idx: Int = 0
    var informationConfig: InformationConfigData? = null
    var informationListData: InformationListData? = null
    var newsListUrl: String? = null
    var informationLabelList: List<InformationLabelData>? = null
    // Starts with all bits set; reading field n clears bit n, so the low six bits record which
    // fields were missing.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here rather than falling back to a default.
          moduleCode = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          idx = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("idx", "idx", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          informationConfig = informationConfigAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("informationConfig", "moduleConfig", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          informationListData = informationListDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("informationListData", "moduleData", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          newsListUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("newsListUrl", "newsListUrl", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          informationLabelList = informationLabelListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("informationLabelList", "informationLabelList", reader)
          mask = mask and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // -64 means bits 0 to 5 are all cleared, so every field arrived. For example, if only
    // moduleCode and idx are present, the mask is -1 & ~1 & ~2 = -4, and the else branch runs.
    if (mask == -64) {
      return InformationTemplateData(moduleCode!!, idx, informationConfig!!, informationListData!!,
          newsListUrl!!, informationLabelList!!)
    } else {
      // Matches the synthetic Kotlin defaults constructor: the six properties, then the Int mask
      // of parameters to default, then a marker passed as null. Unread locals go in as null or 0,
      // and the constructor replaces them with defaults wherever their bit is still set.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<InformationTemplateData> = this.constructorRef ?:
          InformationTemplateData::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, InformationConfigData::class.java,
              InformationListData::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(moduleCode, idx, informationConfig, informationListData,
          newsListUrl, informationLabelList, mask, /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Null values are refused; callers that need nulls wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: InformationTemplateData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The names written are the JSON names, not the property names, so the output reads back
    // through fromJson.
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value_.moduleCode)
    writer.name("idx")
    intAdapter.toJson(writer, value_.idx)
    writer.name("moduleConfig")
    informationConfigAdapter.toJson(writer, value_.informationConfig)
    writer.name("moduleData")
    informationListDataAdapter.toJson(writer, value_.informationListData)
    writer.name("newsListUrl")
    stringAdapter.toJson(writer, value_.newsListUrl)
    writer.name("informationLabelList")
    informationLabelListAdapter.toJson(writer, value_.informationLabelList)
    writer.endObject()
  }
}
