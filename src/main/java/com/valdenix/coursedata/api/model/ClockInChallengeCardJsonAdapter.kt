/*
 * Converts ClockInChallengeCard to and from a JSON object, passing each value to a String, Int or
 * Long adapter taken from Moshi when the adapter is built. Reading goes through the object once,
 * keeps each known key in a local and records the keys seen in a bit mask. If all eleven keys
 * appeared, the card is built through its public constructor. Otherwise a reflective constructor
 * that applies the declared defaults is looked up once and cached. Writing always emits all eleven
 * keys in declaration order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ClockInChallengeCardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ClockInChallengeCard>() {
  /**
   * This order fixes the index that selectName returns, so case n in fromJson and bit n of the
   * mask must follow it; a key not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "pictureUrl",
      "platformType", "punchCardId", "punchStatus", "tagName", "tagNumber", "tagReadNumber",
      "tagType", "tagJumpUrl", "tagPublishUrl")

  /**
   * Shared by all seven String properties, so a JSON null for any of them comes back as null and
   * is rejected in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "platformType")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "tagReadNumber")

  @Volatile
  private var constructorRef: Constructor<ClockInChallengeCard>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ClockInChallengeCard").append(')')
  }

  override fun fromJson(reader: JsonReader): ClockInChallengeCard {
    // The nullable locals stay null until their key is seen. Primitives start at zero, so only the
    // mask tells an absent key from a real zero.
    var description: String? = null
    var pictureUrl: String? = null
    var platformType: Int = 0
    var punchCardId: String? = null
    var punchStatus: Int = 0
    var tagName: String? = null
    var tagNumber: String? = null
    var tagReadNumber: Long = 0L
    var tagType: Int = 0
    var tagJumpUrl: String? = null
    var tagPublishUrl: String? = null
    // All bits start set, and key index n clears bit n, so any low bit still set after the loop
    // marks a missing property.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          description = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("description", "description", reader)
          // 0xfffffffe has only bit 0 clear; each later case clears the next bit up in the same
          // way.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          pictureUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("pictureUrl", "pictureUrl", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          platformType = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("platformType", "platformType", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          punchCardId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("punchCardId", "punchCardId", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          punchStatus = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("punchStatus", "punchStatus", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          tagName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tagName", "tagName", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          tagNumber = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tagNumber", "tagNumber", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          tagReadNumber = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tagReadNumber", "tagReadNumber", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          tagType = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tagType", "tagType", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          tagJumpUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tagJumpUrl", "tagJumpUrl", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          tagPublishUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("tagPublishUrl", "tagPublishUrl", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 is every bit set except the low eleven, meaning every key was seen and the String
    // casts below cannot meet a null. Example: JSON with only description and tagType leaves
    // 0xfffffefe and goes to the else branch.
    if (mask0 == 0xfffff800.toInt()) {
      return ClockInChallengeCard(
        description = description as String,
        pictureUrl = pictureUrl as String,
        platformType = platformType,
        punchCardId = punchCardId as String,
        punchStatus = punchStatus,
        tagName = tagName as String,
        tagNumber = tagNumber as String,
        tagReadNumber = tagReadNumber,
        tagType = tagType,
        tagJumpUrl = tagJumpUrl as String,
        tagPublishUrl = tagPublishUrl as String,
      )
    } else {
      // The parameter list matches the constructor Kotlin provides for default arguments: the
      // eleven property types, an Int bitmask whose set bits select defaults, then a marker passed
      // as null.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ClockInChallengeCard> = this.constructorRef ?:
          ClockInChallengeCard::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask makes the constructor ignore the null or zero locals for absent keys and use the
      // declared defaults instead.
      return localConstructor.newInstance(
      description,
      pictureUrl,
      platformType,
      punchCardId,
      punchStatus,
      tagName,
      tagNumber,
      tagReadNumber,
      tagType,
      tagJumpUrl,
      tagPublishUrl,
      mask0,
      null
      )
    }
  }

  /**
   * Every property is written, defaults included, so reading this output back takes the direct
   * constructor path.
   */
  override fun toJson(writer: JsonWriter, value_: ClockInChallengeCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("pictureUrl")
    stringAdapter.toJson(writer, value_.pictureUrl)
    writer.name("platformType")
    intAdapter.toJson(writer, value_.platformType)
    writer.name("punchCardId")
    stringAdapter.toJson(writer, value_.punchCardId)
    writer.name("punchStatus")
    intAdapter.toJson(writer, value_.punchStatus)
    writer.name("tagName")
    stringAdapter.toJson(writer, value_.tagName)
    writer.name("tagNumber")
    stringAdapter.toJson(writer, value_.tagNumber)
    writer.name("tagReadNumber")
    longAdapter.toJson(writer, value_.tagReadNumber)
    writer.name("tagType")
    intAdapter.toJson(writer, value_.tagType)
    writer.name("tagJumpUrl")
    stringAdapter.toJson(writer, value_.tagJumpUrl)
    writer.name("tagPublishUrl")
    stringAdapter.toJson(writer, value_.tagPublishUrl)
    writer.endObject()
  }
}
