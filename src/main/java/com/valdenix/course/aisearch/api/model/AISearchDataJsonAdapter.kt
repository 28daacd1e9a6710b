/*
 * Reads and writes AISearchData as JSON with Moshi, using a list adapter for historyMessageList
 * and one shared Boolean adapter for hasMore and isNewSession. fromJson records in a bitmask which
 * of the three keys appeared. When any key is missing, it builds the object through a cached
 * reflective constructor so the data class defaults apply. toJson always emits all three keys.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AISearchDataJsonAdapter(moshi: Moshi) : JsonAdapter<AISearchData>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("historyMessageList", "hasMore", "isNewSession")

  private val listOfAISearchModuleInfoAdapter: JsonAdapter<List<AISearchModuleInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AISearchModuleInfo::class.java),
      emptySet(), "moduleList")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasMore")

  @Volatile
  private var constructorRef: Constructor<AISearchData>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AISearchData").append(')') }

  override fun fromJson(reader: JsonReader): AISearchData {
    var moduleList: List<AISearchModuleInfo>? = null
    // The false starting values are only placeholders; absent booleans get the class defaults,
    // both true, through the mask.
    var hasMore: Boolean? = false
    var isNewSession: Boolean? = false
    // Bits 0, 1 and 2 stand for historyMessageList, hasMore and isNewSession.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null here throws instead of giving an empty list.
          moduleList = listOfAISearchModuleInfoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("moduleList", "historyMessageList", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          hasMore = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hasMore", "hasMore", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          isNewSession = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isNewSession", "isNewSession", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // With all three keys read, bits 0 to 2 are cleared from -1, giving 0xFFFFFFF8. Example:
    // {"hasMore":false} clears only bit 1, leaving 0xFFFFFFFD, so moduleList becomes empty and
    // isNewSession becomes true.
    if (mask0 == 0xFFFFFFF8.toInt()) {
      // All parameters present, invoke the constructor that takes all parameters
      return AISearchData(
        moduleList!!,
        hasMore!!,
        isNewSession!!
      )
    } else {
      // Some parameters are absent, invoke the constructor that has default values
      val localConstructor: Constructor<AISearchData> = this.constructorRef ?:
          AISearchData::class.java.getDeclaredConstructor(List::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        moduleList,
        hasMore,
        isNewSession,
        mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AISearchData?) {
    // A null value throws; use nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("historyMessageList")
    listOfAISearchModuleInfoAdapter.toJson(writer, value_.moduleList)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.name("isNewSession")
    booleanAdapter.toJson(writer, value_.isNewSession)
    writer.endObject()
  }
}
