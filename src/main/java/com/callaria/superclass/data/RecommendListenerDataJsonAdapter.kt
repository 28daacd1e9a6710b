/*
 * Converts RecommendListenerData to and from JSON through Moshi, handing the nested
 * recommendListener object to the adapter Moshi supplies for RecommendListenerItemData. fromJson
 * reads whatever keys appear, in any order, into local variables and tracks which of the ten keys
 * were seen in a bitmask. That mask decides whether to call the normal constructor or Kotlin's
 * defaults constructor, which is found by reflection once and then cached. toJson always writes
 * all ten keys in a fixed order.
 */
package com.callaria.superclass.data

import java.lang.reflect.Constructor

class RecommendListenerDataJsonAdapter(
  moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<RecommendListenerData>() {
  /**
   * The position of each name in this list is the index selectName returns and also the mask bit
   * its field clears, so reordering it means changing the branch numbers and bit constants to
   * match.
   */
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("isTrial",
      "isNewUser", "recommendListener", "listenerMessage", "buttonMessage", "marketingImage",
      "originalPriceDisplay", "bottomImage", "levelTextImageUrl", "jumpUrl")

  /**
   * This one adapter handles both isTrial and isNewUser, and stringAdapter below handles all seven
   * string fields.
   */
  private val booleanAdapter: com.squareup.moshi.JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(), "isTrial")

  private val recommendListenerAdapter: com.squareup.moshi.JsonAdapter<RecommendListenerItemData> =
      moshi.adapter(RecommendListenerItemData::class.java, kotlin.collections.emptySet(),
      "recommendListener")

  private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
      moshi.adapter(String::class.java, kotlin.collections.emptySet(), "listenerMessage")

  /**
   * Holds the defaults constructor after the first reflective lookup. If two threads reach the
   * first call together, each may look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<RecommendListenerData>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("RecommendListenerData").append(')') }

  /**
   * An explicit JSON null for any known key throws the exception from unexpectedNull, which names
   * the field. A key that is simply missing only leaves its mask bit set.
   */
  override fun fromJson(reader: com.squareup.moshi.JsonReader): RecommendListenerData {
    // The Boolean fields start as false rather than null because the reflective constructor takes
    // primitive boolean parameters, and newInstance rejects null for a primitive.
    var isTrial: Boolean? = false
    var isNewUser: Boolean? = false
    var recommendListener: RecommendListenerItemData? = null
    var listenerMessage: String? = null
    var buttonMessage: String? = null
    var marketingImage: String? = null
    var originalPriceDisplay: String? = null
    var bottomImage: String? = null
    var levelTextImageUrl: String? = null
    var jumpUrl: String? = null
    // All bits start set, and bit i is cleared once the field at options index i has been read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isTrial = booleanAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("isTrial", "isTrial", reader)
          // For example, reading only isTrial and jumpUrl gives -1 and ~0x1 and ~0x200 =
          // 0xFFFFFDFE.
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          isNewUser = booleanAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("isNewUser", "isNewUser", reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          recommendListener = recommendListenerAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("recommendListener",
              "recommendListener", reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        3 -> {
          listenerMessage = stringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("listenerMessage",
              "listenerMessage", reader)
          mask = mask and 0xFFFFFFF7.toInt()
        }
        4 -> {
          buttonMessage = stringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("buttonMessage",
              "buttonMessage", reader)
          mask = mask and 0xFFFFFFEF.toInt()
        }
        5 -> {
          marketingImage = stringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("marketingImage",
              "marketingImage", reader)
          mask = mask and 0xFFFFFFDF.toInt()
        }
        6 -> {
          originalPriceDisplay = stringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("originalPriceDisplay",
              "originalPriceDisplay", reader)
          mask = mask and 0xFFFFFFBF.toInt()
        }
        7 -> {
          bottomImage = stringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("bottomImage", "bottomImage",
              reader)
          mask = mask and 0xFFFFFF7F.toInt()
        }
        8 -> {
          levelTextImageUrl = stringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("levelTextImageUrl",
              "levelTextImageUrl", reader)
          mask = mask and 0xFFFFFEFF.toInt()
        }
        9 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?:
              throw com.squareup.moshi.internal.Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
          mask = mask and 0xFFFFFDFF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value means the low ten bits are all clear, so every field was read and none is null,
    // and the !! below cannot fail.
    if (mask == 0xFFFFFC00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RecommendListenerData(
          isTrial!!,
          isNewUser!!,
          recommendListener!!,
          listenerMessage!!,
          buttonMessage!!,
          marketingImage!!,
          originalPriceDisplay!!,
          bottomImage!!,
          levelTextImageUrl!!,
          jumpUrl!!)
    }
    // Reflectively invoke the synthetic defaults constructor
    val constructor: Constructor<RecommendListenerData> = this.constructorRef ?:
        RecommendListenerData::class.java.getDeclaredConstructor(Boolean::class.java, Boolean::class.java,
        RecommendListenerItemData::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, Int::class.java,
        com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Set bits in mask tell Kotlin's defaults constructor which arguments to replace with their
    // declared defaults. The trailing null fills the marker parameter. With mask 0xFFFFFDFE, bits
    // 1 to 8 are set, so isNewUser through levelTextImageUrl take their defaults.
    return constructor.newInstance(
        isTrial,
        isNewUser,
        recommendListener,
        listenerMessage,
        buttonMessage,
        marketingImage,
        originalPriceDisplay,
        bottomImage,
        levelTextImageUrl,
        jumpUrl,
        mask,
        null)
  }

  /**
   * A null value is rejected, so a caller that must write null needs the nullSafe wrapper.
   */
  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: RecommendListenerData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in the same order as options, and nothing is skipped, even when it equals
    // a default.
    writer.beginObject()
    writer.name("isTrial")
    booleanAdapter.toJson(writer, value_.isTrial)
    writer.name("isNewUser")
    booleanAdapter.toJson(writer, value_.isNewUser)
    writer.name("recommendListener")
    recommendListenerAdapter.toJson(writer, value_.recommendListener)
    writer.name("listenerMessage")
    stringAdapter.toJson(writer, value_.listenerMessage)
    writer.name("buttonMessage")
    stringAdapter.toJson(writer, value_.buttonMessage)
    writer.name("marketingImage")
    stringAdapter.toJson(writer, value_.marketingImage)
    writer.name("originalPriceDisplay")
    stringAdapter.toJson(writer, value_.originalPriceDisplay)
    writer.name("bottomImage")
    stringAdapter.toJson(writer, value_.bottomImage)
    writer.name("levelTextImageUrl")
    stringAdapter.toJson(writer, value_.levelTextImageUrl)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.endObject()
  }
}
