/*
 * Converts AISearchConfigData to and from a JSON object with Moshi. fromJson reads the object's
 * keys once and matches each against the options table. It decodes each value with one of four
 * delegate adapters and clears that key's bit in a mask. The mask then picks either the plain
 * constructor or the defaults-aware one, which is found by reflection and cached in
 * constructorRef. toJson writes all seven keys back in a fixed order. The JSON keys
 * messageDiaLogToolList and messageDiaLogDefaultInteractType map to the properties toolsList and
 * inputType.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AISearchConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<AISearchConfigData>() {
  /**
   * An entry's index in this table is the number selectName returns in fromJson, and bit n of
   * mask0 belongs to entry n. Reordering entries therefore means changing both the when branches
   * and the bit constants.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("searchDialogTipList", "messageDialogTip",
      "aiSearchHomePageTip", "messageDialogHiText", "messageDiaLogToolList",
      "messageDiaLogDefaultInteractType", "sessionTimeInterval")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "searchDialogTipList")

  /**
   * Shared by the three string keys, just as intAdapter below is shared by inputType and
   * sessionTimeInterval.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "messageDialogTip")

  private val mutableListOfAISearchToolDataAdapter:
      JsonAdapter<MutableList<AISearchToolData>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      AISearchToolData::class.java), emptySet(), "toolsList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "inputType")

  /**
   * Cached reflective constructor, looked up on the first payload that lacks a key. If two threads
   * both find it unset, each repeats the same lookup and stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AISearchConfigData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AISearchConfigData").append(')') }

  override fun fromJson(reader: JsonReader): AISearchConfigData {
    var searchDialogTipList: List<String>? = null
    var messageDialogTip: String? = null
    var aiSearchHomePageTip: String? = null
    var messageDialogHiText: String? = null
    var toolsList: MutableList<AISearchToolData>? = null
    // The 0 starting values only fill primitive slots when a key is absent. The mask tells the
    // constructor to use its own defaults there instead.
    var inputType: Int? = 0
    var sessionTimeInterval: Int? = 0
    // All bits start set, and each key that is read clears its own bit, so any bits still set mark
    // absent keys.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for any key throws through Util.unexpectedNull instead of
          // falling back to a default. A repeated key overwrites the earlier value and clears the
          // same bit again.
          searchDialogTipList = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("searchDialogTipList",
              "searchDialogTipList", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          messageDialogTip = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("messageDialogTip",
              "messageDialogTip", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          aiSearchHomePageTip = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("aiSearchHomePageTip",
              "aiSearchHomePageTip", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          messageDialogHiText = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("messageDialogHiText",
              "messageDialogHiText", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          toolsList = mutableListOfAISearchToolDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("toolsList",
              "messageDiaLogToolList", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          inputType = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("inputType",
              "messageDiaLogDefaultInteractType", reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          sessionTimeInterval = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sessionTimeInterval",
              "sessionTimeInterval", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
      }
    }
    reader.endObject()
    // The seven keys use bits 0 to 6, so when all were read mask0 is -1 with its low seven bits
    // cleared, which is 0xFFFFFF80. Example: a payload without sessionTimeInterval leaves bit 6
    // set, giving 0xFFFFFFC0, and takes the else branch.
    if (mask0 == 0xFFFFFF80.toInt()) {
      // All parameters present, invoke the constructor that takes all parameters
      @Suppress("UNCHECKED_CAST")
      return AISearchConfigData(
        searchDialogTipList!!,
        messageDialogTip!!,
        aiSearchHomePageTip!!,
        messageDialogHiText!!,
        toolsList as MutableList<AISearchToolData>,
        inputType!!,
        sessionTimeInterval!!
      )
    } else {
      // Some parameters are absent, invoke the constructor that has default values
      val localConstructor: Constructor<AISearchConfigData> = this.constructorRef ?:
          AISearchConfigData::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, String::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing mask tells the defaults constructor which parameters to replace with their
      // declared defaults, and the null fills the marker slot.
      return localConstructor.newInstance(
        searchDialogTipList,
        messageDialogTip,
        aiSearchHomePageTip,
        messageDialogHiText,
        toolsList,
        inputType,
        sessionTimeInterval,
        mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AISearchConfigData?) {
    // A null value is refused here; wrapping the adapter with nullSafe() makes it write JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchDialogTipList")
    listOfStringAdapter.toJson(writer, value_.searchDialogTipList)
    writer.name("messageDialogTip")
    stringAdapter.toJson(writer, value_.messageDialogTip)
    writer.name("aiSearchHomePageTip")
    stringAdapter.toJson(writer, value_.aiSearchHomePageTip)
    writer.name("messageDialogHiText")
    stringAdapter.toJson(writer, value_.messageDialogHiText)
    writer.name("messageDiaLogToolList")
    mutableListOfAISearchToolDataAdapter.toJson(writer, value_.toolsList)
    writer.name("messageDiaLogDefaultInteractType")
    intAdapter.toJson(writer, value_.inputType)
    writer.name("sessionTimeInterval")
    intAdapter.toJson(writer, value_.sessionTimeInterval)
    writer.endObject()
  }
}
