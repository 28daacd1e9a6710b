/*
 * Converts BottomExamData to and from a five-key JSON object with Moshi. Reading matches each key
 * against a fixed list, hands the value to a per-type adapter and clears one mask bit per key
 * found. The mask then picks either the plain constructor or a defaults constructor that is looked
 * up by reflection and cached across calls. Writing emits all five keys in a fixed order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BottomExamDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BottomExamData>() {
  /**
   * Key order fixes the index selectName returns, and so the branch below and the mask bit it
   * clears: index n clears bit 1 shl n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hasMoreThanOneExam", "url",
      "examNumber", "hasExamChance", "clazzSuggestion")

  /**
   * Shared by both boolean keys, as stringAdapter is by examNumber and clazzSuggestion.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "hasMoreThanOneExam")

  private val bottomExamUrlAdapter: JsonAdapter<BottomExamUrl> =
      moshi.adapter(BottomExamUrl::class.java, emptySet(), "url")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "examNumber")

  @Volatile
  private var constructorRef: Constructor<BottomExamData>? = null

  /**
   * Capacity 36 is exactly the result length: 21 for the prefix, 14 for the class name and 1 for
   * the parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BottomExamData").append(')') }

  override fun fromJson(reader: JsonReader): BottomExamData {
    var hasMoreThanOneExam: Boolean = false
    var url: BottomExamUrl? = null
    var examNumber: String? = null
    var hasExamChance: Boolean = false
    var clazzSuggestion: String? = null
    // Starts with all bits set, so a bit still set after the loop means its key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to a default, and a repeated key
          // overwrites the earlier value.
          hasMoreThanOneExam = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hasMoreThanOneExam", "hasMoreThanOneExam", reader)
          mask0 = mask0 and 0x0000_0001.inv()
        }
        1 -> {
          url = bottomExamUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
              reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }
        2 -> {
          examNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("examNumber",
              "examNumber", reader)
          mask0 = mask0 and 0x0000_0004.inv()
        }
        3 -> {
          hasExamChance = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hasExamChance", "hasExamChance", reader)
          mask0 = mask0 and 0x0000_0008.inv()
        }
        4 -> {
          clazzSuggestion = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("clazzSuggestion", "clazzSuggestion", reader)
          mask0 = mask0 and 0x0000_0010.inv()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0 to 4 of -1 leaves -32, so this holds only when all five keys were read.
    // Example: with only url missing, mask0 is -30, bit 0x2 stays set and the else branch runs.
    if (mask0 == -32) {
      // All parameters present, invoke the constructor we already know.
      return BottomExamData(
        hasMoreThanOneExam = hasMoreThanOneExam,
        url = url as BottomExamUrl,
        examNumber = examNumber as String,
        hasExamChance = hasExamChance,
        clazzSuggestion = clazzSuggestion as String
      )
    } else {
      // Some parameters are absent, invoke a lazy-cached constructor that uses default values
      // for parameter that have them.
      val localConstructor: Constructor<BottomExamData> = this.constructorRef ?:
          BottomExamData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              BottomExamUrl::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Bits still set in mask0 tell Kotlin's defaults constructor which arguments to replace with
      // declared defaults, so the null or false placeholders passed for them are not used.
      return localConstructor.newInstance(
          hasMoreThanOneExam,
          url,
          examNumber,
          hasExamChance,
          clazzSuggestion,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BottomExamData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even one holding its default value, so the output always has all five
    // keys.
    writer.beginObject()
    writer.name("hasMoreThanOneExam")
    booleanAdapter.toJson(writer, value_.hasMoreThanOneExam)
    writer.name("url")
    bottomExamUrlAdapter.toJson(writer, value_.url)
    writer.name("examNumber")
    stringAdapter.toJson(writer, value_.examNumber)
    writer.name("hasExamChance")
    booleanAdapter.toJson(writer, value_.hasExamChance)
    writer.name("clazzSuggestion")
    stringAdapter.toJson(writer, value_.clazzSuggestion)
    writer.endObject()
  }
}
