/*
 * Reads and writes a BadgeIntroductionData as a JSON object with seven keys. fromJson reads six
 * string fields through one shared String adapter, and reads the nested button through the
 * BadgeIntroductionButton adapter that Moshi supplies. Each key it reads clears its bit in mask0.
 * The final mask decides the path: if every key was read, the plain constructor is called;
 * otherwise a cached reflective constructor applies the property defaults for the keys that were
 * absent. toJson writes every key in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BadgeIntroductionDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BadgeIntroductionData>() {
  /**
   * The index of each name is the index that selectName returns in fromJson, and bit n of mask0
   * belongs to index n. For example, button is index 4, which matches mask 0xffffffef.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pendantId", "pendantImageUrl",
      "pendantDesc", "extText", "button", "nickName", "userAvatar")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pendantId")

  /**
   * Looked up through moshi, so a nested button object is handled by whichever adapter Moshi has
   * registered for BadgeIntroductionButton.
   */
  private val badgeIntroductionButtonAdapter: JsonAdapter<BadgeIntroductionButton> =
      moshi.adapter(BadgeIntroductionButton::class.java, emptySet(), "button")

  @Volatile
  private var constructorRef: Constructor<BadgeIntroductionData>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("BadgeIntroductionData").append(')') }

  override fun fromJson(reader: JsonReader): BadgeIntroductionData {
    var pendantId: String? = null
    var pendantImageUrl: String? = null
    var pendantDesc: String? = null
    var extText: String? = null
    var button: BadgeIntroductionButton? = null
    var nickName: String? = null
    var userAvatar: String? = null
    // All bits start set, and each key that is read clears its own bit. Absent keys keep their
    // bits set, which marks those parameters to take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pendantId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pendantId",
              "pendantId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          pendantImageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pendantImageUrl",
              "pendantImageUrl", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          pendantDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pendantDesc",
              "pendantDesc", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          extText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extText", "extText",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // A JSON null for button fails here with an exception; it does not fall back to the
          // default BadgeIntroductionButton().
          button = badgeIntroductionButtonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button",
              "button", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          nickName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickName",
              "nickName", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          userAvatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAvatar",
              "userAvatar", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 means all seven low bits are cleared. For example, JSON with only pendantId and
    // button clears bits 0 and 4, giving 0xffffffee, so the other five strings stay empty.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters were read, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return BadgeIntroductionData(
          pendantId = pendantId as String,
          pendantImageUrl = pendantImageUrl as String,
          pendantDesc = pendantDesc as String,
          extText = extText as String,
          button = button as BadgeIntroductionButton,
          nickName = nickName as String,
          userAvatar = userAvatar as String
      )
    }
    else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<BadgeIntroductionData> =
          this.constructorRef ?:
          BadgeIntroductionData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java,
          BadgeIntroductionButton::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Absent keys pass null, but their set bits make the constructor use the defaults instead;
      // the final null fills the marker parameter.
      return localConstructor.newInstance(
          pendantId,
          pendantImageUrl,
          pendantDesc,
          extText,
          button,
          nickName,
          userAvatar,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BadgeIntroductionData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written even when it still holds its empty default, so the output always
    // has all seven keys in this order.
    writer.beginObject()
    writer.name("pendantId")
    stringAdapter.toJson(writer, value_.pendantId)
    writer.name("pendantImageUrl")
    stringAdapter.toJson(writer, value_.pendantImageUrl)
    writer.name("pendantDesc")
    stringAdapter.toJson(writer, value_.pendantDesc)
    writer.name("extText")
    stringAdapter.toJson(writer, value_.extText)
    writer.name("button")
    badgeIntroductionButtonAdapter.toJson(writer, value_.button)
    writer.name("nickName")
    stringAdapter.toJson(writer, value_.nickName)
    writer.name("userAvatar")
    stringAdapter.toJson(writer, value_.userAvatar)
    writer.endObject()
  }
}
