/*
 * Converts AISearchRequestParam to and from JSON objects. Reading matches each key against a fixed
 * name table and decodes its value with a delegate adapter for that type. It also records in a bit
 * mask which fields appeared. If all seven appeared, the primary constructor is called; otherwise
 * the Kotlin defaults constructor is looked up, cached and given the mask. Writing always emits
 * all seven keys in one fixed order.
 */
package com.valdenix.course.aisearch.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AISearchRequestParamJsonAdapter(moshi: Moshi) : JsonAdapter<AISearchRequestParam>() {
  /**
   * The position of a name in this list is the index that selectName returns, so the when branches
   * 0 to 6 must keep the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("externalJoin",
      "messageId",
      "createTime",
      "chatMode",
      "roomId",
      "chatModeExit",
      "roomAsked")

  /**
   * There is one delegate per value type: the three Boolean fields share this adapter, and the two
   * String fields share stringAdapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isExternalJoin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "createTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "chatMode")

  @Volatile
  private var constructorRef: Constructor<AISearchRequestParam>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AISearchRequestParam").append(')')
  }

  override fun fromJson(reader: JsonReader): AISearchRequestParam {
    // These starting values are not used for absent keys, because a field that is never read keeps
    // its mask bit. The defaults constructor then applies the class default, so a missing
    // externalJoin becomes true, not false.
    var externalJoin: Boolean? = false
    var messageId: String? = null
    var createTime: Long? = 0
    var chatMode: Int? = 0
    var roomId: String? = null
    var chatModeExit: Boolean? = false
    var roomAsked:Boolean? = false
    // Bit n stands for the option at index n; all bits start set, and each decoded field clears
    // its own bit.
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
          // An explicit JSON null for any field throws instead of falling back to the default.
          externalJoin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExternalJoin",
              "externalJoin", reader)
          mask = mask and (1).inv()
        }
        1 -> {
          messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
              "messageId", reader)
          mask = mask and (2).inv()
        }
        2 -> {
          createTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime",
              "createTime", reader)
          mask = mask and (4).inv()
        }
        3 -> {
          chatMode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatMode",
              "chatMode", reader)
          mask = mask and (8).inv()
        }
        4 -> {
          roomId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roomId", "roomId",
              reader)
          mask = mask and (16).inv()
        }
        5 -> {
          chatModeExit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatModeExit",
              "chatModeExit", reader)
          mask = mask and (32).inv()
        }
        6 -> {
          roomAsked = booleanAdapter.fromJson(reader)?: throw Util.unexpectedNull("roomAsked",
              "roomAsked", reader)
          mask = mask and (64).inv()
        }

      }
    }
    reader.endObject()
    // Clearing all seven low bits of -1 leaves -128. Example: input holding only chatMode clears
    // bit 3 alone, giving -9, so the reflective branch runs.
    if (mask == -128) {
      // All parameters with defaults are set, invoke the constructor directly
      return AISearchRequestParam(externalJoin!!, messageId!!, createTime!!, chatMode!!, roomId!!,
          chatModeExit!!, roomAsked!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AISearchRequestParam> = this.constructorRef ?:
          AISearchRequestParam::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The constructor is stored after the first lookup, so later reads skip the reflective
        // search.
        this.constructorRef = it
      }
      // The arguments are the seven values, then the mask marking which ones take defaults, then
      // null for the marker parameter.
      return localConstructor.newInstance(externalJoin, messageId, createTime, chatMode, roomId,
          chatModeExit, roomAsked,mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AISearchRequestParam?) {
    if (value_ == null) {
      // This adapter writes only non-null objects; nullable values need the nullSafe wrapper named
      // in the message.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("externalJoin")
    booleanAdapter.toJson(writer, value_.isExternalJoin)
    writer.name("messageId")
    stringAdapter.toJson(writer, value_.messageId)
    writer.name("createTime")
    longAdapter.toJson(writer, value_.createTime)
    writer.name("chatMode")
    intAdapter.toJson(writer, value_.chatMode)
    writer.name("roomId")
    stringAdapter.toJson(writer, value_.roomId)
    writer.name("chatModeExit")
    booleanAdapter.toJson(writer, value_.chatModeExit)
    writer.name("roomAsked")
    booleanAdapter.toJson(writer, value_.roomAsked)
    writer.endObject()
  }
}
