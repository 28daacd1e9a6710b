/*
 * Reads and writes QuestionDialogData as a JSON object whose single key, questionTypeInfos, holds
 * a list of QuestionTypeInfo that a Moshi list adapter converts. When the key is missing, the
 * object is built through Kotlin's defaults constructor, found by reflection once and then cached,
 * so the property takes its declared default. An explicit null for the key throws.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuestionDialogDataJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionDialogData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("questionTypeInfos")

  private val questionTypeInfoListAdapter: JsonAdapter<List<QuestionTypeInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuestionTypeInfo::class.java),
          emptySet(), "questionTypeInfoList")

  @Volatile
  private var constructorRef: Constructor<QuestionDialogData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("QuestionDialogData").append(')')
  }

  override fun fromJson(reader: JsonReader): QuestionDialogData {
    var questionTypeInfoList: List<QuestionTypeInfo>? = null
    reader.beginObject()
    // Bit 0 is cleared when questionTypeInfos is read, and any other key is skipped without
    // touching the mask.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          questionTypeInfoList = questionTypeInfoListAdapter.fromJson(reader)
          if (questionTypeInfoList == null) {
              throw Util.unexpectedNull("questionTypeInfoList", "questionTypeInfos", reader)
          }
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
    // The value 0xfffffffe means the key was read, so the plain constructor runs. If the key never
    // appeared, the mask stays at -1, and its set bit 0 tells the defaults constructor to use the
    // default list.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters are present
      return QuestionDialogData(
          questionTypeInfoList!!
      )
    } else {
      val localConstructor = this.constructorRef ?:
          QuestionDialogData::class.java.getDeclaredConstructor(
              List::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).apply {
          this@QuestionDialogDataJsonAdapter.constructorRef = this
      }
      return localConstructor.newInstance(questionTypeInfoList, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: QuestionDialogData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The list is always written, even when empty, so the written object reads back through the
    // branch where every key is present.
    writer.name("questionTypeInfos")
    questionTypeInfoListAdapter.toJson(writer, value_.questionTypeInfoList)
    writer.endObject()
  }
}
