/*
 * Converts QuizReportParam to and from a JSON object with four keys. fromJson matches each key by
 * its index in options and throws on a JSON null. It clears one bit of mask0 for each key it
 * finds. If all four keys were present it calls the constructor directly. Otherwise it calls the
 * synthetic defaults constructor by reflection, which fills absent fields with their declared
 * defaults, and caches that constructor in constructorRef. toJson always writes all four keys.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuizReportParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuizReportParam>() {
  /**
   * Order matters: selectName returns the index into this list, and the when branches 0 to 3
   * depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pushId", "questionType",
      "userId", "clazzLessonNumber")

  /**
   * One String adapter serves pushId, userId and clazzLessonNumber.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pushId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "questionType")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("QuizReportParam").append(')')
  }

  override fun fromJson(reader: JsonReader): QuizReportParam {
      var pushId: String? = null
      // This 0 reaches the constructor only when the key is absent, and then the set mask bit
      // makes the defaults constructor use -1 instead.
      var questionType: Int? = 0
      var userId: String? = null
      var clazzLessonNumber: String? = null
      // Bit i stays set while parameter i is absent; for example, JSON with only pushId and userId
      // clears bits 0 and 2, leaving 0xfffffffa.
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
            pushId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushId", "pushId",
                reader)
            // 0xffffffff minus 1, narrowed to Int, keeps every bit except bit 0, so this clears
            // only bit 0.
            mask0 = mask0 and (0xffffffff - (0x01 shl 0)).toInt()
          }
          1 -> {
            questionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionType",
                "questionType", reader)
            mask0 = mask0 and (0xffffffff - (0x01 shl 1)).toInt()
          }
          2 -> {
            userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
                reader)
            mask0 = mask0 and (0xffffffff - (0x01 shl 2)).toInt()
          }
          3 -> {
            clazzLessonNumber = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("clazzLessonNumber", "clazzLessonNumber", reader)
            mask0 = mask0 and (0xffffffff - (0x01 shl 3)).toInt()
          }
        }
      }
      reader.endObject()
      // 0xfffffff0 means bits 0 to 3 are all cleared, so every key was read, and each branch has
      // already rejected null, so the casts hold.
      return if (mask0 == 0xfffffff0.toInt()) {
        // All parameters with defaults are provided, evaluate the constructor directly.
        @Suppress("UNCHECKED_CAST")
        QuizReportParam(
            pushId = pushId as String,
            questionType = questionType as Int,
            userId = userId as String,
            clazzLessonNumber = clazzLessonNumber as String
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<QuizReportParam> = this.constructorRef ?:
            QuizReportParam::class.java.getDeclaredConstructor(String::class.java,
            Int::class.java, String::class.java, String::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing arguments are the mask and a null marker; the constructor ignores the value
        // at each set bit and substitutes the field's default.
        localConstructor.newInstance(
            pushId,
            questionType,
            userId,
            clazzLessonNumber,
            mask0,
            null
        )
      }
  }

  override fun toJson(writer: JsonWriter, value_: QuizReportParam?) {
      // Null values are refused here, so callers must wrap the adapter with nullSafe() to write
      // them.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("pushId")
      stringAdapter.toJson(writer, value_.pushId)
      writer.name("questionType")
      intAdapter.toJson(writer, value_.questionType)
      writer.name("userId")
      stringAdapter.toJson(writer, value_.userId)
      writer.name("clazzLessonNumber")
      stringAdapter.toJson(writer, value_.clazzLessonNumber)
      writer.endObject()
  }

  /**
   * Volatile lets a constructor cached by one thread be seen by others, and a race only repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<QuizReportParam>? = null
}
