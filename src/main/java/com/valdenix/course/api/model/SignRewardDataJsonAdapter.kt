/*
 * Converts SignRewardData to and from a JSON object with the keys moduleCode, moduleName, skipUrl,
 * isClick and moduleDetail. fromJson reads the keys in any order through options, hands each value
 * to a per-type adapter, and clears one bit of mask0 for each key it meets. If all five keys were
 * seen, it calls the constructor directly. Otherwise it passes the mask to the Kotlin
 * default-argument constructor, which it looks up by reflection once and caches in constructorRef.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SignRewardDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignRewardData>() {
  /**
   * selectName returns the position of the matched name in this list, so positions 0 to 4 must
   * line up with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "moduleName",
      "skipUrl", "isClick", "moduleDetail")

  /**
   * This one String adapter is reused for moduleCode, moduleName and skipUrl.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isClick")

  private val signRewardDetailDataAdapter: JsonAdapter<SignRewardDetailData> =
      moshi.adapter(SignRewardDetailData::class.java, emptySet(), "moduleDetail")

  /**
   * This is filled the first time a read lacks a key and is volatile so other threads see it;
   * threads that race here may each look it up, and any of the results works.
   */
  @Volatile
  private var constructorRef: Constructor<SignRewardData>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SignRewardData").append(')') }

  override fun fromJson(reader: JsonReader): SignRewardData {
    var moduleCode: String? = null
    var moduleName: String? = null
    var skipUrl: String? = null
    // This is a placeholder: when isClick is absent its mask bit stays set, and the defaults
    // constructor ignores the value passed.
    var isClick: Boolean? = false
    var moduleDetail: SignRewardDetailData? = null
    // A set bit i means key i has not been seen; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key runs its branch again, so the last value wins; an explicit JSON null throws
      // instead of falling back to a default.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          moduleCode = stringAdapter.fromJson(reader)
          if (moduleCode == null) {
            throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
          }
          mask0 = mask0 and 0x0000001.inv()
        }
        1 -> {
          moduleName = stringAdapter.fromJson(reader)
          if (moduleName == null) {
            throw Util.unexpectedNull("moduleName", "moduleName", reader)
          }
          mask0 = mask0 and 0x0000002.inv()
        }
        2 -> {
          skipUrl = stringAdapter.fromJson(reader)
          if (skipUrl == null) {
            throw Util.unexpectedNull("skipUrl", "skipUrl", reader)
          }
          mask0 = mask0 and 0x0000004.inv()
        }
        3 -> {
          isClick = booleanAdapter.fromJson(reader)
          if (isClick == null) {
            throw Util.unexpectedNull("isClick", "isClick", reader)
          }
          mask0 = mask0 and 0x0000008.inv()
        }
        4 -> {
          moduleDetail = signRewardDetailDataAdapter.fromJson(reader)
          if (moduleDetail == null) {
            throw Util.unexpectedNull("moduleDetail", "moduleDetail", reader)
          }
          mask0 = mask0 and 0x0000010.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared. For example, a JSON object with only
    // moduleCode and isClick leaves 0xfffffff6, so the reflective path runs with bits 1, 2 and 4
    // marking moduleName, skipUrl and moduleDetail as absent.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SignRewardData(
          moduleCode = moduleCode!!,
          moduleName = moduleName!!,
          skipUrl = skipUrl!!,
          isClick = isClick!!,
          moduleDetail = moduleDetail!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SignRewardData> = this.constructorRef ?:
      SignRewardData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
      String::class.java, Boolean::class.javaPrimitiveType, SignRewardDetailData::class.java,
      Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // The trailing null fills the DefaultConstructorMarker slot, and the argument order must
      // match the parameter types above.
      return localConstructor.newInstance(
          moduleCode,
          moduleName,
          skipUrl,
          isClick,
          moduleDetail,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SignRewardData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, so the output always has all five keys.
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value_.moduleCode)
    writer.name("moduleName")
    stringAdapter.toJson(writer, value_.moduleName)
    writer.name("skipUrl")
    stringAdapter.toJson(writer, value_.skipUrl)
    writer.name("isClick")
    booleanAdapter.toJson(writer, value_.isClick)
    writer.name("moduleDetail")
    signRewardDetailDataAdapter.toJson(writer, value_.moduleDetail)
    writer.endObject()
  }
}
