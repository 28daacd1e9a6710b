/*
 * Reads and writes SubscribedInfo as a JSON object, handing the list field to the adapter Moshi
 * supplies for List<SubscribedUserInfo>. fromJson tracks which keys are present in a bit mask and
 * uses the plain constructor only when all three arrived. Otherwise a reflected defaults
 * constructor fills the gaps with empty values. A JSON null for any key raises an error instead of
 * falling back to a default.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SubscribedInfoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscribedInfo>() {
  /**
   * The option indices 0, 1 and 2 match the branches in fromJson, so reordering these names would
   * send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscribedTitle",
      "subscribedHotIcon", "subscribedUserInfoList")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "subscribedTitle")

  private val listOfSubscribedUserInfoAdapter: JsonAdapter<List<SubscribedUserInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SubscribedUserInfo::class.java),
      emptySet(), "subscribedUserInfoList")

  @Volatile
  private var constructorRef: Constructor<SubscribedInfo>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SubscribedInfo").append(')') }

  override fun fromJson(reader: JsonReader): SubscribedInfo {
    var subscribedTitle: String? = null
    var subscribedHotIcon: String? = null
    var subscribedUserInfoList: List<SubscribedUserInfo>? = null
    // Bit 0x1 is the title, 0x2 the icon and 0x4 the user list. A bit still set after the loop
    // means that key never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subscribedTitle = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subscribedTitle", "subscribedTitle", reader)
          mask0 = mask0 and (0x1 .inv())
        }
        1 -> {
          subscribedHotIcon = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subscribedHotIcon", "subscribedHotIcon", reader)
          mask0 = mask0 and (0x2 .inv())
        }
        2 -> {
          subscribedUserInfoList = listOfSubscribedUserInfoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("subscribedUserInfoList", "subscribedUserInfoList", reader)
          mask0 = mask0 and (0x4 .inv())
        }
        -1 -> {
          // selectName leaves an unknown name unconsumed, so it must be skipped before its value,
          // and unknown keys are thereby ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only subscribedTitle is present, the mask is -1 & ~1 = 0xFFFFFFFE. That
    // differs from 0xFFFFFFF8, so the icon and list take their empty defaults through the else
    // branch.
    return if (mask0 == 0xFFFFFFF8.toInt()) {
      SubscribedInfo(
        subscribedTitle = subscribedTitle!!,
        subscribedHotIcon = subscribedHotIcon!!,
        subscribedUserInfoList = subscribedUserInfoList!!
      )
    } else {
      val localConstructor: Constructor<SubscribedInfo> = this.constructorRef ?:
          SubscribedInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          subscribedTitle,
          subscribedHotIcon,
          subscribedUserInfoList,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all three keys even when they hold the empty defaults. A null value_ throws, so
   * nullable use needs nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: SubscribedInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("subscribedTitle")
    stringAdapter.toJson(writer, value_.subscribedTitle)
    writer.name("subscribedHotIcon")
    stringAdapter.toJson(writer, value_.subscribedHotIcon)
    writer.name("subscribedUserInfoList")
    listOfSubscribedUserInfoAdapter.toJson(writer, value_.subscribedUserInfoList)
    writer.endObject()
  }
}
