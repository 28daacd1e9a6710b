/*
 * Converts EvaluationData to and from a JSON object with Moshi, using one adapter for its two Long
 * fields and one for its three String fields. fromJson records which of the five known keys
 * appeared in a bit mask. When all five appear, it calls the primary constructor. Otherwise it
 * calls the Kotlin defaults constructor by reflection, so missing keys take their declared
 * defaults. That constructor is looked up once and cached in a volatile field shared by every
 * call, and toJson writes all five properties back under the same key names.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EvaluationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EvaluationData>() {
  /**
   * The key order fixes the indexes selectName returns: 0 is packageId through 4 is testCount,
   * matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("packageId", "examName", "picture",
      "jumpUrl", "testCount")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "packageId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "examName")

  @Volatile
  private var constructorRef: Constructor<EvaluationData>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("EvaluationData").append(')') }

  override fun fromJson(reader: JsonReader): EvaluationData {
    var packageId: Long? = 0L
    var examName: String? = null
    var picture: String? = null
    var jumpUrl: String? = null
    var testCount: Long? = 0L
    // Each of the low five bits stands for one parameter and stays set while its key is absent, so
    // starting at -1 means all are missing.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws instead of falling back to a default, and a repeated
          // key just overwrites the earlier value.
          packageId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageId",
              "packageId", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          examName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examName",
              "examName", reader)
          mask = mask and 2.inv()
        }
        2 -> {
          picture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("picture",
              "picture", reader)
          mask = mask and 4.inv()
        }
        3 -> {
          jumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpUrl",
              "jumpUrl", reader)
          mask = mask and 8.inv()
        }
        4 -> {
          testCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("testCount",
              "testCount", reader)
          mask = mask and 16.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all five keys read, -1 with bits 1, 2, 4, 8 and 16 cleared is -32. With only packageId
    // and examName read the mask is -4, so picture, jumpUrl and testCount take their defaults and
    // the placeholder locals are ignored.
    if (mask == -32) {
      // All parameters with defaults are set, invoke the constructor directly
      return EvaluationData(
          packageId = packageId!!,
          examName = examName!!,
          picture = picture!!,
          jumpUrl = jumpUrl!!,
          testCount = testCount!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST") val localConstructor:
    Constructor<EvaluationData> = this.constructorRef ?: EvaluationData::class.java.getDeclaredConstructor(Long::class.java, String::class.java,
        String::class.java, String::class.java, Long::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      // Caching means the reflective lookup normally runs once, though concurrent first calls may
      // each look it up and store it.
      this.constructorRef = it
    }
    // Call the synthetic constructor with the provided arguments and mask + DefaultConstructorMarker
    return localConstructor.newInstance(packageId, examName, picture, jumpUrl, testCount, mask,
        null)
  }

  override fun toJson(writer: JsonWriter, value_: EvaluationData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("packageId")
    longAdapter.toJson(writer, value_.packageId)
    writer.name("examName")
    stringAdapter.toJson(writer, value_.examName)
    writer.name("picture")
    stringAdapter.toJson(writer, value_.picture)
    writer.name("jumpUrl")
    stringAdapter.toJson(writer, value_.jumpUrl)
    writer.name("testCount")
    longAdapter.toJson(writer, value_.testCount)
    writer.endObject()
  }
}
