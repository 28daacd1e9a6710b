/*
 * Converts StudyCenterPageCategoryData to and from JSON objects with Moshi. fromJson matches the
 * three known keys and records the ones present by clearing bits in a mask. It picks the plain
 * constructor when all three appeared, and otherwise a cached defaults constructor found by
 * reflection. toJson writes all three keys, in the order categoryId, categoryName, isDefault.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StudyCenterPageCategoryDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StudyCenterPageCategoryData>() {
  /**
   * selectName returns indexes 0, 1 and 2 for these keys, matching the when branches for
   * categoryId, categoryName and isDefault.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categoryId", "categoryName",
      "isDefault")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "categoryId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "categoryName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isDefault")

  @Volatile
  private var constructorRef: Constructor<StudyCenterPageCategoryData>? = null

  override fun toString(): String = buildString(49) { append("GeneratedJsonAdapter(").append("StudyCenterPageCategoryData").append(')') }

  override fun fromJson(reader: JsonReader): StudyCenterPageCategoryData {
    var categoryId: Long? = 0L
    var categoryName: String? = null
    var isDefault: Boolean? = false
    // All bits are set at first; bits 0, 1 and 2 are cleared as categoryId, categoryName and
    // isDefault are read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null throws; only a missing key falls back to the class default.
          categoryId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
              "categoryId", reader)
          mask = mask and 0b11111111111111111111111111111110.toInt()
        }
        1 -> {
          categoryName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryName",
              "categoryName", reader)
          mask = mask and 0b11111111111111111111111111111101.toInt()
        }
        2 -> {
          isDefault = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDefault",
              "isDefault", reader)
          mask = mask and 0b11111111111111111111111111111011.toInt()
        }
      }
    }
    reader.endObject()
    // This value is -8, with the low three bits cleared, and means all three keys were read.
    if (mask == 0b11111111111111111111111111111000.toInt()) {
      // All parameters with reflection defaults are non-null, we can use the constructor
      return StudyCenterPageCategoryData(
          categoryId = categoryId!!,
          categoryName = categoryName!!,
          isDefault = isDefault!!
      )
    } else {
      // We have to use the constructor with the mask argument because there are null values for
      // reflection defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<StudyCenterPageCategoryData> =
          constructorRef ?: StudyCenterPageCategoryData::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { constructorRef = it }
      // For {"categoryName":"Math"}, only bit 1 is cleared, leaving mask ...11111101. categoryId
      // and isDefault then take the declared defaults 0 and false, and the 0L and false
      // placeholders passed here are ignored. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          categoryId,
          categoryName,
          isDefault,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StudyCenterPageCategoryData?) {
    // Null values are rejected; callers writing nullable values must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categoryId")
    longAdapter.toJson(writer, value_.categoryId)
    writer.name("categoryName")
    stringAdapter.toJson(writer, value_.categoryName)
    writer.name("isDefault")
    booleanAdapter.toJson(writer, value_.isDefault)
    writer.endObject()
  }
}
