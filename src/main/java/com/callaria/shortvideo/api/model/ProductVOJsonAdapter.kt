/*
 * Converts ProductVO to and from JSON objects with Moshi, passing each field's value to a per-type
 * adapter fetched once from the Moshi instance. Reading records which of the eleven keys appeared
 * in a bitmask and uses it to choose between the plain constructor and the reflective defaults
 * constructor. Writing always emits every field. The reflective constructor handle is cached
 * across calls in a volatile field.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RedundantVisibilityModifier"
)
public class ProductVOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductVO>() {
  /**
   * Key order fixes the indexes that selectName returns, and both the when branches and mask bits
   * 0 to 10 depend on them; reordering keys without the branches would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "type", "description",
      "coverUrl", "jumpUrl", "courseFrom", "courseType", "clazzId", "source", "showSource",
      "adData")

  /**
   * One String adapter serves all seven string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "courseFrom")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "showSource")

  private val adDataAdapter: JsonAdapter<AdData> = moshi.adapter(AdData::class.java, emptySet(),
      "adData")

  /**
   * Holds the defaults constructor after its first reflective lookup; volatile so other threads
   * see the stored handle, while concurrent first calls may simply repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ProductVO>? = null

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ProductVO").append(')') }

  /**
   * Unknown keys are skipped, an explicit JSON null for any known key throws through
   * Util.unexpectedNull, and absent keys fall back to the data class defaults rather than to the
   * local starting values.
   */
  public override fun fromJson(reader: JsonReader): ProductVO {
    var title: String? = null
    var type: String? = null
    var description: String? = null
    var coverUrl: String? = null
    var jumpUrl: String? = null
    // These zero and false starts only fill primitive slots; if the key is missing its mask bit
    // stays set and the constructor uses the declared default, so an absent courseFrom yields -1,
    // not 0.
    var courseFrom: Int? = 0
    var courseType: Int? = 0
    var clazzId: String? = null
    var source: String? = null
    var showSource: Boolean? = false
    var adData: AdData? = null
    // All bits start set and each key read clears its own bit, so a set bit among the low eleven
    // marks a parameter needing its default; a repeated key overwrites the value and clears the
    // same bit again.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("title", "title", reader)
          // Clearing bit 0 marks title as supplied, e.g. -1 becomes 0xfffffffe when only title has
          // been read.
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          description = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("description", "description", reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          coverUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("coverUrl", "coverUrl", reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl",
              reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          courseFrom = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("courseFrom", "courseFrom", reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          courseType = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("courseType", "courseType", reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          clazzId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("clazzId", "clazzId", reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
              reader)
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          showSource = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("showSource", "showSource", reader)
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          adData = adDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adData", "adData",
              reader)
          mask = mask and (1 shl 10).inv()
        }
        else -> {}
      }
    }
    reader.endObject()
    // 0xfffff800 has exactly the low eleven bits cleared, meaning every key appeared with a
    // non-null value, so the non-null assertions below cannot fail.
    if (mask == 0xfffff800.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return ProductVO(
        title = title!!,
        type = type!!,
        description = description!!,
        coverUrl = coverUrl!!,
        jumpUrl = jumpUrl!!,
        courseFrom = courseFrom!!,
        courseType = courseType!!,
        clazzId = clazzId!!,
        source = source!!,
        showSource = showSource!!,
        adData = adData!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor for defaulted parameters
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<ProductVO> = this.constructorRef ?:
        ProductVO::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, String::class.java, String::class.java,
        Boolean::class.javaPrimitiveType, AdData::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments are the eleven values, then the mask naming which to replace with defaults, then
    // null for the marker parameter; with only title read, mask 0xfffffffe keeps title and
    // defaults the other ten.
    return localConstructor.newInstance(
        title,
        type,
        description,
        coverUrl,
        jumpUrl,
        courseFrom,
        courseType,
        clazzId,
        source,
        showSource,
        adData,
        mask,
        null
    )
  }

  /**
   * Writes all eleven fields in declaration order, including those still at their defaults.
   */
  public override fun toJson(writer: JsonWriter, value_: ProductVO?): Unit {
    // Nullable values must be wrapped with nullSafe(); a direct null is rejected here instead of
    // being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("coverUrl")
    stringAdapter.toJson(writer, value_.coverUrl)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("courseFrom")
    intAdapter.toJson(writer, value_.courseFrom)
    writer.name("courseType")
    intAdapter.toJson(writer, value_.courseType)
    writer.name("clazzId")
    stringAdapter.toJson(writer, value_.clazzId)
    writer.name("source")
    stringAdapter.toJson(writer, value_.source)
    writer.name("showSource")
    booleanAdapter.toJson(writer, value_.showSource)
    writer.name("adData")
    adDataAdapter.toJson(writer, value_.adData)
    writer.endObject()
  }
}
