/*
 * Converts TodayPlanInfoExt to and from JSON with Moshi, and hands the nested extToast object to
 * the adapter Moshi supplies for TodayPlanInfoExtToast. fromJson records in a bit mask which
 * fields appeared. It builds the object directly when every field was read, or otherwise through
 * Kotlin's default-argument constructor so that missing fields take their declared defaults.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayPlanInfoExtJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TodayPlanInfoExt>() {
  private val options: JsonReader.Options = JsonReader.Options.of("extToast")

  private val extToastAdapter: JsonAdapter<TodayPlanInfoExtToast> = moshi.adapter(TodayPlanInfoExtToast::class.java,
      emptySet(), "extToast")

  @Volatile
  private var constructorRef: Constructor<TodayPlanInfoExt>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TodayPlanInfoExt").append(')')
    }

  public override fun fromJson(reader: JsonReader): TodayPlanInfoExt {
    var extToast: TodayPlanInfoExtToast? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          extToast = extToastAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extToast",
              "extToast", reader)
          // Clearing bit 0 marks extToast as read; an explicit JSON null never reaches this line
          // because it throws first.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the single field being present gives 0xfffffffe; an object without extToast leaves
    // mask0 at -1 and goes to the else branch.
    return if (mask0 == 0xfffffffe.toInt()) {
      TodayPlanInfoExt(
        extToast = extToast!!
      )
    } else {
      // The synthetic constructor takes the field, the int mask and a marker type; reflection
      // finds it once and the volatile field caches it for later calls.
      val localConstructor: Constructor<TodayPlanInfoExt> = this.constructorRef ?:
          TodayPlanInfoExt::class.java.getDeclaredConstructor(TodayPlanInfoExtToast::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // With mask0 at -1, bit 0 is set, so the constructor ignores the null extToast and uses its
      // default instead.
      localConstructor.newInstance(
          extToast,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TodayPlanInfoExt?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("extToast")
    extToastAdapter.toJson(writer, value_.extToast)
    writer.endObject()
  }
}
