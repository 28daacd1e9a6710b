/*
 * Converts RecommendListenerItemData to and from JSON with one shared String adapter. fromJson
 * reads the four keys in any order and clears one mask bit for each key it finds. When all four
 * were found, it calls the normal constructor. Otherwise it calls the cached defaults constructor
 * so that missing fields become empty strings. toJson writes all four keys.
 */
package com.callaria.superclass.data

import java.lang.reflect.Constructor

@Suppress("NO_REFLECTION_IN_CLASS_PATH")
class RecommendListenerItemDataJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<RecommendListenerItemData>() {
  /**
   * The index of each name in this list is both the branch number in fromJson and the mask bit
   * that field clears.
   */
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("userId",
      "nickname", "avatar", "skuNumber")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "userId")

  /**
   * Caches the defaults constructor after its first reflective lookup, so later partial objects
   * skip getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<RecommendListenerItemData>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("RecommendListenerItemData").append(')') }

  /**
   * An explicit null for a known key throws the exception from unexpectedNull, and unknown keys
   * are skipped. A missing key keeps its bit set and falls back to the empty-string default.
   */
  override fun fromJson(reader: com.squareup.moshi.JsonReader): RecommendListenerItemData {
    var userId: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var skuNumber: String? = null
    // Bits 0 to 3 follow userId, nickname, avatar and skuNumber, and each one is cleared when that
    // key is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = stringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("userId", "userId", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          nickname = stringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("nickname", "nickname", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          avatar = stringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("avatar", "avatar", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          skuNumber = stringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("skuNumber", "skuNumber",
              reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits are clear. For {"userId":"7"}, the mask ends at
    // 0xfffffffe, so the reflective path runs instead.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RecommendListenerItemData(
          userId!!,
          nickname!!,
          avatar!!,
          skuNumber!!)
    }
    // Reflectively invoke the synthetic defaults constructor
    val constructor: Constructor<RecommendListenerItemData> = this.constructorRef ?:
        RecommendListenerItemData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.java,
        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // With mask 0xfffffffe, bits 1 to 3 are set, so nickname, avatar and skuNumber get "" while
    // userId keeps "7". The final null fills the constructor's marker slot.
    return constructor.newInstance(
        userId,
        nickname,
        avatar,
        skuNumber,
        mask,
        null)
  }

  /**
   * A null value throws, so nullable values must go through nullSafe.
   */
  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: RecommendListenerItemData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("skuNumber")
    stringAdapter.toJson(writer, value_.skuNumber)
    writer.endObject()
  }
}
