/*
 * Converts RecommendClazz to and from a JSON object with three string keys, using one String
 * adapter for all of them. fromJson records which keys it has seen in a bit mask. If all three
 * keys were seen, it calls the constructor directly. Otherwise it passes the mask to Kotlin's
 * defaults constructor, which is looked up by reflection once and then cached.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RecommendClazzJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendClazz>() {
  /**
   * The position of each name here is the index selectName returns, so the order must match the 0,
   * 1 and 2 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fullPriceCourseDetailBtnText",
      "fullPriceCourseDetailUrl", "clazzNumber")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "fullPriceCourseDetailBtnText")

  @Volatile
  private var constructorRef: Constructor<RecommendClazz>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RecommendClazz").append(')') }

  override fun fromJson(reader: JsonReader): RecommendClazz {
    var fullPriceCourseDetailBtnText: String? = null
    var fullPriceCourseDetailUrl: String? = null
    var skuId: String? = null
    // All bits start set, and reading a key clears its bit (bits 0, 1 and 2), so any bit still set
    // marks a parameter that needs its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here instead of falling back to the default; if a key appears
          // twice, the later value overwrites the earlier one.
          fullPriceCourseDetailBtnText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullPriceCourseDetailBtnText",
              "fullPriceCourseDetailBtnText", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          fullPriceCourseDetailUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("fullPriceCourseDetailUrl", "fullPriceCourseDetailUrl", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // The JSON key clazzNumber fills the skuId parameter.
          skuId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuId",
              "clazzNumber", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, when all keys are present, -1 loses bits 0 to 2 and becomes 0xfffffff8. When
    // clazzNumber is missing, the mask is 0xfffffffc, so the defaults branch runs.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters were read, call the constructor directly.
      @Suppress("UNCHECKED_CAST")
      RecommendClazz(
        fullPriceCourseDetailBtnText = fullPriceCourseDetailBtnText as String,
        fullPriceCourseDetailUrl = fullPriceCourseDetailUrl as String,
        skuId = skuId as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RecommendClazz> = this.constructorRef ?:
          RecommendClazz::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The volatile cache skips the reflective lookup on later calls; two concurrent first
          // calls may both do the lookup, and each gets the same constructor.
          this.constructorRef = it }
      // Each set mask bit makes the constructor use that parameter's default in place of the null
      // passed here; the final null fills the marker parameter.
      localConstructor.newInstance(
        fullPriceCourseDetailBtnText,
        fullPriceCourseDetailUrl,
        skuId,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: RecommendClazz?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fullPriceCourseDetailBtnText")
    stringAdapter.toJson(writer, `value`.fullPriceCourseDetailBtnText)
    writer.name("fullPriceCourseDetailUrl")
    stringAdapter.toJson(writer, `value`.fullPriceCourseDetailUrl)
    writer.name("clazzNumber")
    stringAdapter.toJson(writer, `value`.skuId)
    writer.endObject()
  }
}
