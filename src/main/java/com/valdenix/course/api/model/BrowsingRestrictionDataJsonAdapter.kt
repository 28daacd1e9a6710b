/*
 * Converts Bubble-like BrowsingRestrictionData values to and from a JSON object with four keys,
 * using Moshi adapters taken once from the given Moshi for the boolean and nested-object values.
 * fromJson accepts keys in any order and records which ones appeared in a bitmask. It then builds
 * the result through the primary constructor when all four appeared, or through the reflected
 * Kotlin defaults constructor when any are missing. toJson always writes all four keys in a fixed
 * order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantVisibilityModifier", "KotlinRedundantDiagnosticSuppress",
    "ACCIDENTAL_OVERRIDE")
public class BrowsingRestrictionDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<BrowsingRestrictionData>() {
  /**
   * Each name's position here is the index selectName returns, so the order must match the when
   * branches in fromJson; a name not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isBrowsingLimit", "isDefaultLimit",
      "teenagerPopWindow", "teenagerDetail")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isBrowsingLimit")

  private val teenagerPopWindowAdapter: JsonAdapter<TeenagerPopWindow> =
      moshi.adapter(TeenagerPopWindow::class.java, emptySet(), "teenagerPopWindow")

  private val teenagerPDetailAdapter: JsonAdapter<TeenagerPDetail> =
      moshi.adapter(TeenagerPDetail::class.java, emptySet(), "teenagerDetail")

  /**
   * Filled on the first read that lacks a key and reused afterwards; concurrent first reads may
   * each look it up, and whichever result is stored works the same.
   */
  @Volatile
  private var constructorRef: Constructor<BrowsingRestrictionData>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("BrowsingRestrictionData").append(')') }

  override fun fromJson(reader: JsonReader): BrowsingRestrictionData {
    // Booleans start as false instead of null so newInstance can unbox them for the primitive
    // parameters even when the key is absent; the constructor ignores these values then.
    var isBrowsingLimit: Boolean? = false
    var isDefaultLimit: Boolean? = false
    var teenagerPopWindow: TeenagerPopWindow? = null
    var teenagerDetail: TeenagerPDetail? = null
    // Starts with every bit set; reading a key clears its bit, bit 0 for isBrowsingLimit through
    // bit 3 for teenagerDetail, and a repeated key just overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to a default.
          isBrowsingLimit = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isBrowsingLimit", "isBrowsingLimit", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          isDefaultLimit = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isDefaultLimit", "isDefaultLimit", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          teenagerPopWindow = teenagerPopWindowAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teenagerPopWindow", "teenagerPopWindow", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          teenagerDetail = teenagerPDetailAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teenagerDetail", "teenagerDetail", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 0 to 3 were all cleared, meaning every key was present.
    if (mask0 == 0xfffffff0.toInt()) {
      // Non-nullable parameters (e.g. primitive types) can't be null. The runtime does not enforce
      // this, so we check explicitly.
      return BrowsingRestrictionData(
          isBrowsingLimit!!,
          isDefaultLimit!!,
          teenagerPopWindow!!,
          teenagerDetail!!
      )
    }
    // Bits still set in mask0 tell the synthetic constructor which parameters take their declared
    // defaults: if only isBrowsingLimit appeared, mask0 is 0xfffffffe and the other three use
    // defaults. The trailing null fills the marker parameter.
    val localConstructor: Constructor<BrowsingRestrictionData> = constructorRef ?:
        BrowsingRestrictionData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, TeenagerPopWindow::class.java,
        TeenagerPDetail::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return localConstructor.newInstance(
        isBrowsingLimit,
        isDefaultLimit,
        teenagerPopWindow,
        teenagerDetail,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BrowsingRestrictionData?) {
    // A null value is rejected; writing null needs the nullSafe wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isBrowsingLimit")
    booleanAdapter.toJson(writer, value_.isBrowsingLimit)
    writer.name("isDefaultLimit")
    booleanAdapter.toJson(writer, value_.isDefaultLimit)
    writer.name("teenagerPopWindow")
    teenagerPopWindowAdapter.toJson(writer, value_.teenagerPopWindow)
    writer.name("teenagerDetail")
    teenagerPDetailAdapter.toJson(writer, value_.teenagerDetail)
    writer.endObject()
  }
}
