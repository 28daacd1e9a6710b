/*
 * Converts DetailRetainData to and from a JSON object with four string keys. fromJson reads the
 * keys in any order and records in a bit mask which ones appeared. It then builds the object
 * through either the primary constructor or a cached reflective constructor that fills in
 * defaults. toJson writes the same keys in a fixed order, and both directions share one String
 * adapter.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DetailRetainDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DetailRetainData>() {
  /**
   * selectName returns a key's position in this list, so this order fixes the 0 to 3 branches in
   * fromJson and which bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstTitle", "secondTitle",
      "acceptButton", "abandonButton")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstTitle")

  /**
   * Filled by the first fromJson call that lacks a key. Concurrent first calls may each look it
   * up, and either result serves.
   */
  @Volatile
  private var constructorRef: Constructor<DetailRetainData>? = null

  override fun toString(): String {
    // Capacity 38 is the exact length of the result: 21 for the prefix, 16 for the class name and
    // 1 for the closing parenthesis.
    return StringBuilder(38).append("GeneratedJsonAdapter(").append("DetailRetainData").append(')')
        .toString()
  }

  override fun fromJson(reader: JsonReader): DetailRetainData {
    reader.beginObject()
    var firstTitle: String? = null
    var secondTitle: String? = null
    var acceptButton: String? = null
    var abandonButton: String? = null
    // Starts with all bits set, and each key read clears its own bit, so a bit still set marks a
    // key absent from the JSON. A repeated key overwrites the earlier value and clears the same
    // bit again.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          firstTitle = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("firstTitle", "firstTitle", reader)
          mask = mask and (1).inv()
        }
        1 -> {
          secondTitle = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("secondTitle", "secondTitle", reader)
          mask = mask and (2).inv()
        }
        2 -> {
          acceptButton = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("acceptButton", "acceptButton", reader)
          mask = mask and (4).inv()
        }
        3 -> {
          abandonButton = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("abandonButton", "abandonButton", reader)
          mask = mask and (8).inv()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with bits 1, 2, 4 and 8 cleared, which means all four keys were read and every
    // local here is non-null.
    if (mask == -16) {
      return DetailRetainData(
        firstTitle = firstTitle!!,
        secondTitle = secondTitle!!,
        acceptButton = acceptButton!!,
        abandonButton = abandonButton!!
      )
    }
    // Otherwise Kotlin's synthetic default-argument constructor is used. It takes the mask after
    // the values, and for each set bit it uses that parameter's default instead of the null passed
    // in. For example, with only firstTitle present, the mask is -2.
    val localConstructor = this.constructorRef ?:
        DetailRetainData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        firstTitle,
        secondTitle,
        acceptButton,
        abandonButton,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DetailRetainData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstTitle")
    stringAdapter.toJson(writer, value_.firstTitle)
    writer.name("secondTitle")
    stringAdapter.toJson(writer, value_.secondTitle)
    writer.name("acceptButton")
    stringAdapter.toJson(writer, value_.acceptButton)
    writer.name("abandonButton")
    stringAdapter.toJson(writer, value_.abandonButton)
    writer.endObject()
  }
}
