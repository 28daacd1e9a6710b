/*
 * Converts SearchTab objects to and from JSON. fromJson requires moduleCode and title and throws a
 * missing-property error if either is absent. type and bottomTip are optional and tracked in a
 * bitmask, so an absent one takes its constructor default through a default-arguments constructor
 * that is cached after first use. toJson writes all four fields, including defaulted ones.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SearchTabJsonAdapter(moshi: Moshi) : JsonAdapter<SearchTab>() {
  /**
   * Order must match the when branches in fromJson; unknown names give -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "title", "type",
      "bottomTip")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "moduleCode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<SearchTab>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SearchTab)"

  override fun fromJson(reader: JsonReader): SearchTab {
    // Starts as 0 rather than null so a primitive int can be passed to the defaults constructor
    // when type is missing; bit 2 then stays set, so the declared -1 is used instead.
    var type: Int? = 0
    reader.beginObject()
    // Each cleared bit marks an optional property that was read from the JSON
    var mask0 = -1
    var moduleCode: String? = null
    var title: String? = null
    var bottomTip: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required properties clear no bit; whether they were read is checked only after the loop,
        // by testing for null.
        0 -> moduleCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode",
            "moduleCode", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          bottomTip = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomTip",
              "bottomTip", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown fields are skipped and not kept.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0 and 1 are never cleared, so reading both optional fields gives 0xfffffff3, which is
    // -1 with bits 2 and 3 cleared, and selects the plain constructor.
    if (mask0 == 0xfffffff3.toInt()) {
      return SearchTab(
          moduleCode = moduleCode ?: throw Util.missingProperty("moduleCode", "moduleCode", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          type = type as Int,
          bottomTip = bottomTip as String
      )
    } else {
      // Missing optional properties fall back to the constructor defaults
      val localConstructor: Constructor<SearchTab> = this.constructorRef
          ?: SearchTab::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: {"moduleCode":"m","title":"t","type":2} leaves mask0 at 0xfffffffb; bit 3 is
      // still set, so bottomTip is passed as null and the constructor substitutes the empty-string
      // default.
      return localConstructor.newInstance(
          moduleCode ?: throw Util.missingProperty("moduleCode", "moduleCode", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          type,
          bottomTip,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SearchTab?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moduleCode")
    stringAdapter.toJson(writer, value_.moduleCode)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    // type is written even when it holds the -1 default.
    intAdapter.toJson(writer, value_.type)
    writer.name("bottomTip")
    stringAdapter.toJson(writer, value_.bottomTip)
    writer.endObject()
  }
}
