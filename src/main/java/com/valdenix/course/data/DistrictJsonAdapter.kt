/*
 * Converts District to and from a JSON object keyed districtId, districtName and firstLetter.
 * fromJson tracks the keys it reads in a bit mask. It uses the primary constructor when all three
 * are present, and otherwise a lazily cached synthetic constructor that substitutes the
 * empty-string defaults. toJson writes all three keys in a fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DistrictJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<District>() {
  /**
   * The index that selectName returns for each name matches the when branches below and the bit
   * each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("districtId", "districtName",
      "firstLetter")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "districtId")

  @Volatile
  private var constructorRef: Constructor<District>? = null

  override fun toString(): String {
    // Capacity 30 is the exact result length: 21 for the prefix, 8 for the class name and 1 for
    // the parenthesis.
    return StringBuilder(30).append("GeneratedJsonAdapter(").append("District").append(')').toString()
  }

  override fun fromJson(reader: JsonReader): District {
    reader.beginObject()
    var districtId: String? = null
    var districtName: String? = null
    var firstLetter: String? = null
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed together with their values and ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          districtId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("districtId", "districtId", reader)
          mask = mask and (1).inv()
        }
        1 -> {
          districtName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("districtName", "districtName", reader)
          mask = mask and (2).inv()
        }
        2 -> {
          firstLetter = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("firstLetter", "firstLetter", reader)
          mask = mask and (4).inv()
        }
      }
    }
    reader.endObject()
    // -8 is -1 with bits 1, 2 and 4 cleared, meaning all three keys were present.
    if (mask == -8) {
      return District(
        districtId = districtId!!,
        districtName = districtName!!,
        firstLetter = firstLetter!!
      )
    }
    // Suppose firstLetter is missing: the mask is -4, bit 4 stays set, and the constructor gives
    // firstLetter an empty string instead of the null passed.
    val localConstructor = this.constructorRef ?:
        District::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        districtId,
        districtName,
        firstLetter,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: District?) {
    // Null input throws, so nullable values need the adapter wrapped with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("districtId")
    stringAdapter.toJson(writer, value_.districtId)
    writer.name("districtName")
    stringAdapter.toJson(writer, value_.districtName)
    writer.name("firstLetter")
    stringAdapter.toJson(writer, value_.firstLetter)
    writer.endObject()
  }
}
