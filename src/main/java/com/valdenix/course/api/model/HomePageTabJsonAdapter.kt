/*
 * Converts HomePageTab to and from a JSON object with the keys title, id and isSelected through
 * Moshi. Decoding reads each known key with a shared string or boolean adapter and notes in a bit
 * mask which keys appeared. It then hands the values and the mask to a constructor that is found
 * by reflection and cached across calls. Encoding writes all three keys in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomePageTabJsonAdapter(moshi: Moshi) : JsonAdapter<HomePageTab>() {
  /**
   * Each name's position here is the value selectName returns, which matches the branches in
   * fromJson; a key not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "id", "isSelected")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isSelected")

  @Volatile
  private var constructorRef: Constructor<HomePageTab>? = null

  /**
   * 33 is the exact length: 21 for the prefix, 11 for the name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HomePageTab").append(')')
  }

  override fun fromJson(reader: JsonReader): HomePageTab {
    var title: String? = null
    var id: String? = null
    var isSelected: Boolean? = false
    // All bits start set, and bits 0 to 2 are cleared as title, id and isSelected are read; JSON
    // holding only title leaves mask0 at -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of keeping a default.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected",
              "isSelected", reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0x8.inv()) {
          @Suppress("UNCHECKED_CAST")
          return HomePageTab(
            title = title as String,
            id = id as String,
            isSelected = isSelected as Boolean
          )
    }
    // The constructor is looked up once and then reused; the bits still set in mask0 make it use
    // defaults for the fields that were absent.
    val localConstructor: Constructor<HomePageTab> = this.constructorRef ?:
        HomePageTab::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        title,
        id,
        isSelected,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomePageTab?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("isSelected")
    booleanAdapter.toJson(writer, value_.isSelected)
    writer.endObject()
  }
}
