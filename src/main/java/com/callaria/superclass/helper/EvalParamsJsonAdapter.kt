/*
 * Converts EvalParams to and from a JSON object through Moshi, mapping twenty JSON names, some in
 * snake_case such as target_user, to its properties. fromJson matches each name against the
 * options table, hands the value to a shared int, boolean, string or string-map adapter, and
 * clears one bit of mask0 for each name it reads. The finished mask then decides whether the
 * primary constructor is called directly or the Kotlin default-argument constructor is called by
 * reflection. toJson writes every property back under the same names in the same order. The order
 * of the options, the when indices and the mask bits must stay aligned.
 */
package com.callaria.superclass.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds one adapter per value type, each obtained once from the given Moshi instance and reused
 * for every read and write.
 */
class EvalParamsJsonAdapter(moshi: Moshi) : JsonAdapter<EvalParams>() {
  /**
   * selectName returns the index of a name in this list, or -1 if it is not listed. Index i is
   * handled by when branch i and cleared as bit 1 shl i, so inserting a name means renumbering
   * both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("speakType", "target_user",
      "limitTime", "tolerable_silence_in_second", "timeinterval", "evaluatorWaitTime", "type",
      "lang", "enable_save_audio", "detect_reading_completed", "require_real_time_result",
      "question_type", "businessId", "content", "caller", "contentId", "requestAudioFocus",
      "audioFilePath", "lexiconType", "lexicon")

  /**
   * The third argument only names a property for Moshi's error messages. This one adapter serves
   * every Int field, not only speakType.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "speakType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "enableSaveAudio")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "businessId")

  /**
   * Built from the parameterized type Map<String, String>, so keys and values are both read and
   * written as strings.
   */
  private val lexiconAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "lexicon")

  /**
   * Returns GeneratedJsonAdapter(EvalParams). The 32 is only the builder's initial capacity.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("EvalParams").append(')') }

  /**
   * Filled on the first read that lacks some name, then reused. Volatile makes the stored
   * constructor visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorCache: Constructor<EvalParams>? = null
  override fun fromJson(reader: JsonReader): EvalParams = reader.run {
      // Each Int or Boolean local starts at a placeholder of 0 or false. If its name never
      // appears, that placeholder only fills the argument slot, and the set mask bit makes
      // EvalParams use its own default instead.
      var speakType: Int? = 0
      var targetUser: Int? = 0
      var limitTime: Int? = 0
      var tolerableSilenceInSecond: Int? = 0
      var timeInterval: Int? = 0
      var evaluatorWaitTime: Int? = 0
      var type: Int? = 0
      var lang: Int? = 0
      var enableSaveAudio: Boolean? = false
      var detectReadingCompleted: Boolean? = false
      var requireRealTimeResult: Boolean? = false
      var questionType: Int? = 0
      // Strings and the map have no placeholder. An absent one stays null and is passed as null,
      // and its set mask bit tells the constructor to supply the default.
      var businessId: String? = null
      var content: String? = null
      var caller: String? = null
      var contentId: Int? = 0
      var requestAudioFocus: Boolean? = false
      var audioFilePath: String? = null
      var lexiconType: Int? = 0
      var lexicon: Map<String, String>? = null
      // All 32 bits start set and bit i is cleared when name i is read, so the upper 12 bits stay
      // set throughout.
      var mask0 = -1
      beginObject()
      while (hasNext()) {
        when (selectName(options)) {
          0 -> {
              // A JSON null for any known name is rejected through unexpectedNull rather than
              // falling back to a default. The first argument is the Kotlin property name and the
              // second is the JSON name.
              speakType = intAdapter.fromJson(this)
              if (speakType == null) {
                  throw Util.unexpectedNull("speakType", "speakType", this)
              }

              // Clearing bit 0 marks speakType as supplied. A repeated name overwrites the value
              // and clears the same bit again.
              mask0 = mask0 and 0x1.inv()
          }
          1 -> {
              targetUser = intAdapter.fromJson(this)
              if (targetUser == null) {
                  throw Util.unexpectedNull("targetUser", "target_user", this)
              }

              mask0 = mask0 and 0x2.inv()
          }
          2 -> {
              limitTime = intAdapter.fromJson(this)
              if (limitTime == null) {
                  throw Util.unexpectedNull("limitTime", "limitTime", this)
              }

              mask0 = mask0 and 0x4.inv()
          }
          3 -> {
              tolerableSilenceInSecond = intAdapter.fromJson(this)
              if (tolerableSilenceInSecond == null) {
                  throw Util.unexpectedNull("tolerableSilenceInSecond",
                      "tolerable_silence_in_second", this)
              }

              mask0 = mask0 and 0x8.inv()
          }
          4 -> {
              timeInterval = intAdapter.fromJson(this)
              if (timeInterval == null) {
                  throw Util.unexpectedNull("timeInterval", "timeinterval", this)
              }

              mask0 = mask0 and 0x10.inv()
          }
          5 -> {
              evaluatorWaitTime = intAdapter.fromJson(this)
              if (evaluatorWaitTime == null) {
                  throw Util.unexpectedNull("evaluatorWaitTime", "evaluatorWaitTime", this)
              }

              mask0 = mask0 and 0x20.inv()
          }
          6 -> {
              type = intAdapter.fromJson(this)
              if (type == null) {
                  throw Util.unexpectedNull("type", "type", this)
              }

              mask0 = mask0 and 0x40.inv()
          }
          7 -> {
              lang = intAdapter.fromJson(this)
              if (lang == null) {
                  throw Util.unexpectedNull("lang", "lang", this)
              }

              mask0 = mask0 and 0x80.inv()
          }
          8 -> {
              enableSaveAudio = booleanAdapter.fromJson(this)
              if (enableSaveAudio == null) {
                  throw Util.unexpectedNull("enableSaveAudio", "enable_save_audio", this)
              }

              mask0 = mask0 and 0x100.inv()
          }
          9 -> {
              detectReadingCompleted = booleanAdapter.fromJson(this)
              if (detectReadingCompleted == null) {
                  throw Util.unexpectedNull("detectReadingCompleted",
                      "detect_reading_completed", this)
              }

              mask0 = mask0 and 0x200.inv()
          }
          10 -> {
              requireRealTimeResult = booleanAdapter.fromJson(this)
              if (requireRealTimeResult == null) {
                  throw Util.unexpectedNull("requireRealTimeResult", "require_real_time_result", this)
              }

              mask0 = mask0 and 0x400.inv()
          }
          11 -> {
              questionType = intAdapter.fromJson(this)
              if (questionType == null) {
                  throw Util.unexpectedNull("questionType", "question_type", this)
              }

              mask0 = mask0 and 0x800.inv()
          }
          12 -> {
              businessId = stringAdapter.fromJson(this)
              if (businessId == null) {
                  throw Util.unexpectedNull("businessId", "businessId", this)
              }

              mask0 = mask0 and 0x1000.inv()
          }
          13 -> {
              content = stringAdapter.fromJson(this)
              if (content == null) {
                  throw Util.unexpectedNull("content", "content", this)
              }

              mask0 = mask0 and 0x2000.inv()
          }
          14 -> {
              caller = stringAdapter.fromJson(this)
              if (caller == null) {
                  throw Util.unexpectedNull("caller", "caller", this)
              }

              mask0 = mask0 and 0x4000.inv()
          }
          15 -> {
              contentId = intAdapter.fromJson(this)
              if (contentId == null) {
                  throw Util.unexpectedNull("contentId", "contentId", this)
              }

                  // Bit 15 pairs with index 15, contentId, in options.
                  mask0 = mask0 and 0x8000.inv()
              }
          16 -> {
              requestAudioFocus = booleanAdapter.fromJson(this)
              if (requestAudioFocus == null) {
                  throw Util.unexpectedNull("requestAudioFocus", "requestAudioFocus", this)
              }

              mask0 = mask0 and 0x10000.inv()
          }
          17 -> {
              audioFilePath = stringAdapter.fromJson(this)
              if (audioFilePath == null) {
                  throw Util.unexpectedNull("audioFilePath", "audioFilePath", this)
              }

              mask0 = mask0 and 0x20000.inv()
          }
          18 -> {
              lexiconType = intAdapter.fromJson(this)
              if (lexiconType == null) {
                  throw Util.unexpectedNull("lexiconType", "lexiconType", this)
              }

              mask0 = mask0 and 0x40000.inv()
          }
          19 -> {
              // lexiconAdapter reads the whole nested object. A null map is rejected like the
              // other fields.
              lexicon = lexiconAdapter.fromJson(this)
              if (lexicon == null) {
                  throw Util.unexpectedNull("lexicon", "lexicon", this)
              }

              mask0 = mask0 and 0x80000.inv()
          }
            -1 -> {
                // Unknown name, skip it.
                skipName()
                // Consumes the unknown name's value, including any nested object or array, so the
                // loop resumes at the next name.
                skipValue()
            }
        }
      }

      endObject()

      // This holds only when all 20 low bits are cleared, meaning every name was present. For
      // example, if only lexicon is missing, the mask is 0xfff80000 and the read falls through to
      // the reflective path.
      if (mask0 == 0xfff00000.toInt()) {
          // Each local here was assigned a checked non-null value before its bit was cleared, so
          // the !! assertions hold. The primary constructor is called directly.
          return EvalParams(speakType!!, targetUser!!, limitTime!!, tolerableSilenceInSecond!!,
              timeInterval!!, evaluatorWaitTime!!, type!!, lang!!, enableSaveAudio!!,
              detectReadingCompleted!!, requireRealTimeResult!!, questionType!!, businessId!!,
              content!!, caller!!, contentId!!, requestAudioFocus!!, audioFilePath!!,
              lexiconType!!, lexicon!!)
      }

      // Reuses the cached constructor. After the 20 values it passes mask0, whose set bits tell
      // the default-argument constructor which parameters to replace with defaults, and then null
      // for the DefaultConstructorMarker slot.
      return constructorCache?.let {
          it.newInstance(speakType, targetUser, limitTime, tolerableSilenceInSecond, timeInterval,
          evaluatorWaitTime, type, lang, enableSaveAudio, detectReadingCompleted,
          requireRealTimeResult, questionType, businessId, content, caller, contentId,
          requestAudioFocus, audioFilePath, lexiconType, lexicon, mask0, null)
      } ?: EvalParams::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, Map::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stored so that later reads skip the getDeclaredConstructor lookup. The parameter types
        // must match EvalParams's declared types in order, followed by an Int for the mask and the
        // marker class last.
        constructorCache = it
      }.newInstance(speakType, targetUser, limitTime, tolerableSilenceInSecond, timeInterval,
          evaluatorWaitTime, type, lang, enableSaveAudio, detectReadingCompleted,
          requireRealTimeResult, questionType, businessId, content, caller, contentId,
          requestAudioFocus, audioFilePath, lexiconType, lexicon, mask0, null)
  }

    /**
     * Writes all 20 properties under the same names and in the same order that fromJson accepts,
     * so every name is present when the object is read back.
     */
    override fun toJson(writer: JsonWriter, value_: EvalParams?) {
        if (value_ == null) {
            // Null input is refused here. Wrapping this adapter with nullSafe() makes it write
            // JSON null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("speakType")
        intAdapter.toJson(writer, value_.speakType)
        writer.name("target_user")
        intAdapter.toJson(writer, value_.targetUser)
        writer.name("limitTime")
        intAdapter.toJson(writer, value_.limitTime)
        writer.name("tolerable_silence_in_second")
        intAdapter.toJson(writer, value_.tolerableSilenceInSecond)
        writer.name("timeinterval")
        intAdapter.toJson(writer, value_.timeInterval)
        writer.name("evaluatorWaitTime")
        intAdapter.toJson(writer, value_.evaluatorWaitTime)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("lang")
        intAdapter.toJson(writer, value_.lang)
        writer.name("enable_save_audio")
        booleanAdapter.toJson(writer, value_.enableSaveAudio)
        writer.name("detect_reading_completed")
        booleanAdapter.toJson(writer, value_.detectReadingCompleted)
        writer.name("require_real_time_result")
        booleanAdapter.toJson(writer, value_.requireRealTimeResult)
        writer.name("question_type")
        intAdapter.toJson(writer, value_.questionType)
        writer.name("businessId")
        stringAdapter.toJson(writer, value_.businessId)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("caller")
        stringAdapter.toJson(writer, value_.caller)
        writer.name("contentId")
        intAdapter.toJson(writer, value_.contentId)
        writer.name("requestAudioFocus")
        booleanAdapter.toJson(writer, value_.requestAudioFocus)
        writer.name("audioFilePath")
        stringAdapter.toJson(writer, value_.audioFilePath)
        writer.name("lexiconType")
        intAdapter.toJson(writer, value_.lexiconType)
        writer.name("lexicon")
        // The map is written as a nested JSON object with string values.
        lexiconAdapter.toJson(writer, value_.lexicon)
        writer.endObject()
    }
}
