/*
 * Maps LearningDataTotalContentData to and from a JSON object with a string text and a boolean
 * isBold. fromJson clears one mask bit per key it reads. It then either builds the object directly
 * or passes the mask to a reflectively found constructor that applies the class defaults for
 * missing keys. toJson writes both keys every time.
 */
package com.valdenix.study2.history_learning.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LearningDataTotalContentDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<LearningDataTotalContentData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "isBold")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isBold")

  @Volatile
  private var constructorRef: Constructor<LearningDataTotalContentData>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("LearningDataTotalContentData").append(')') }

  override fun fromJson(reader: JsonReader): LearningDataTotalContentData {
    var text: String? = null
    // Starts as false to satisfy the type. When the key is missing, the value passed along does
    // not count, because the set mask bit selects the class default instead.
    var isBold: Boolean? = false
    // Bit 0 tracks text and bit 1 tracks isBold, and with two keys the "all present" value is
    // 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A JSON null for isBold throws rather than being read as false.
          isBold = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBold", "isBold",
              reader)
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
    // Example: JSON holding only text leaves the mask at -1 & ~1 = 0xfffffffe. Bit 1 is still set,
    // so the constructor below gives isBold its default of false.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LearningDataTotalContentData(
        text = text as String,
        isBold = isBold!!
      )
    }
    // The parameter types are the two fields followed by the mask int and the marker, and they
    // must match the order of the arguments passed to newInstance below.
    val localConstructor: Constructor<LearningDataTotalContentData> = this.constructorRef ?:
        LearningDataTotalContentData::class.java.getDeclaredConstructor(String::class.java,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        text,
        isBold,
        mask0,
        null
    )
  }

  /**
   * A null value is rejected here; callers wanting JSON null must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: LearningDataTotalContentData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("isBold")
    booleanAdapter.toJson(writer, value_.isBold)
    writer.endObject()
  }
}
