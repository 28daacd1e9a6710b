/*
 * Converts SourceConfig to and from a JSON object with three string keys. fromJson matches each
 * key by its index in the options list, clears one mask bit per key read and skips unknown keys.
 * If all three keys were present it calls the constructor directly; otherwise it uses the
 * reflected defaults constructor, so missing keys fall back to empty strings. toJson always writes
 * all three keys in the same order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SourceConfigJsonAdapter(moshi: Moshi) : JsonAdapter<SourceConfig>() {
  /**
   * The key order fixes the indices 0, 1 and 2 that selectName returns below.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("teacherModulePageMainPageSource", "teacherListPageMainPageSource",
      "teacherClazzSource")

  /**
   * One string adapter serves all three properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "teacherModulePageMainPageSource")

  @Volatile
  private var constructorRef: Constructor<SourceConfig>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SourceConfig").append(')') }

  public override fun fromJson(reader: JsonReader): SourceConfig {
      var teacherModulePageMainPageSource: String? = null
      var teacherListPageMainPageSource: String? = null
      var teacherClazzSource: String? = null
      // Bit mask of parameters still left at their default value
      var result = -1
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
              0 -> {
                  // An explicit JSON null throws here rather than falling back to the default.
                  teacherModulePageMainPageSource = this.stringAdapter.fromJson(reader) ?: throw
                          Util.unexpectedNull("teacherModulePageMainPageSource",
                          "teacherModulePageMainPageSource", reader)
                  // Bits 0, 1 and 2 stand for the three properties in constructor order.
                  result = result and 0xfffffffe.toInt()
              }
              1 -> {
                  teacherListPageMainPageSource = this.stringAdapter.fromJson(reader) ?: throw
                          Util.unexpectedNull("teacherListPageMainPageSource",
                          "teacherListPageMainPageSource", reader)
                  result = result and 0xfffffffd.toInt()
              }
              2 -> {
                  teacherClazzSource = this.stringAdapter.fromJson(reader) ?: throw
                          Util.unexpectedNull("teacherClazzSource", "teacherClazzSource", reader)
                  result = result and 0xfffffffb.toInt()
              }
              -1 -> {
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // -8 is -1 with its three low bits cleared, meaning every key was read: -1 and ~1 and ~2 and
      // ~4 gives -8.
      if (result == -8) {
          return SourceConfig(
              teacherModulePageMainPageSource = teacherModulePageMainPageSource!!,
              teacherListPageMainPageSource = teacherListPageMainPageSource!!,
              teacherClazzSource = teacherClazzSource!!
          )
      }
      // Otherwise the bits still set tell the defaults constructor which parameters get "". For
      // example, if only teacherClazzSource arrived, the mask is -5, so the first two properties
      // take their defaults and the nulls passed for them are ignored.
      val constructorToUse = this.constructorRef ?: SourceConfig::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return constructorToUse.newInstance(teacherModulePageMainPageSource, teacherListPageMainPageSource,
          teacherClazzSource, result, null)
  }

  public override fun toJson(writer: JsonWriter, value_: SourceConfig?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("teacherModulePageMainPageSource")
      this.stringAdapter.toJson(writer, value_.teacherModulePageMainPageSource)
      writer.name("teacherListPageMainPageSource")
      this.stringAdapter.toJson(writer, value_.teacherListPageMainPageSource)
      writer.name("teacherClazzSource")
      this.stringAdapter.toJson(writer, value_.teacherClazzSource)
      writer.endObject()
  }
}
