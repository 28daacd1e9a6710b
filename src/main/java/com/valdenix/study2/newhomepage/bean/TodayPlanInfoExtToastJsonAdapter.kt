/*
 * Converts TodayPlanInfoExtToast to and from JSON, with the isShow flag and toast text handled by
 * Moshi's boolean and string adapters. fromJson reads keys in any order, skips unknown ones, and
 * clears one mask bit per field it finds. That mask decides whether the plain constructor is
 * called or the reflective default-argument constructor fills in the missing fields. toJson always
 * writes both fields, even when they hold their defaults.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayPlanInfoExtToastJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TodayPlanInfoExtToast>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isShow", "toast")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isShow")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "toast")

  @Volatile
  private var constructorRef: Constructor<TodayPlanInfoExtToast>? = null

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("TodayPlanInfoExtToast").append(')')
    }

  public override fun fromJson(reader: JsonReader): TodayPlanInfoExtToast {
    // The initial false only fills the argument slot; if isShow never arrives, bit 0 stays set and
    // the constructor applies the declared default instead.
    var isShow: Boolean? = false
    var toast: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isShow = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShow", "isShow",
              reader)
          // A key seen twice overwrites the earlier value; its bit is already clear, so the mask
          // does not change.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          toast = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("toast", "toast",
              reader)
          // Bit 1 tracks toast, so with both fields read mask0 becomes -1 with bits 0 and 1
          // cleared, which is 0xfffffffc.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If only isShow arrives, mask0 ends at 0xfffffffe, bit 1 stays set, and the else branch lets
    // the constructor default toast.
    return if (mask0 == 0xfffffffc.toInt()) {
      TodayPlanInfoExtToast(
        isShow = isShow!!,
        toast = toast!!
      )
    } else {
      // The lookup must match the synthetic signature exactly: primitive boolean, String, int mask
      // and the marker type.
      val localConstructor: Constructor<TodayPlanInfoExtToast> = this.constructorRef ?:
          TodayPlanInfoExtToast::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Null goes in for the marker argument, and the mask tells the constructor which of isShow
      // and toast to replace with defaults.
      localConstructor.newInstance(
          isShow,
          toast,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TodayPlanInfoExtToast?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isShow")
    booleanAdapter.toJson(writer, value_.isShow)
    writer.name("toast")
    stringAdapter.toJson(writer, value_.toast)
    writer.endObject()
  }
}
