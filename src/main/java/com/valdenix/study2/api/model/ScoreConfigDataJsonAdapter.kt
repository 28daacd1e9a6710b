/*
 * Converts ScoreConfigData to and from JSON with Moshi, sharing one int adapter across the five
 * int fields and using a list adapter for the star list. fromJson clears one mask bit per key it
 * reads. If all six keys arrive, it calls the plain constructor; otherwise the cached reflective
 * defaults constructor fills absent fields with their declared defaults. A JSON null for any key
 * throws instead of falling back to a default. toJson writes every field in declaration order.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ScoreConfigDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ScoreConfigData>() {
  /**
   * Positions map to the when branches in fromJson, 0 through 5, and to mask bits 1, 2, 4, 8, 16
   * and 32 in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("goodPronunciationScoreMin",
      "badPronunciationScoreMax", "wordPronunciationAdviceScoreMax",
      "notShowUserPronunciationScoreMax", "recordDurationLimit", "starConfigList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "goodPronunciationScoreMin")

  /**
   * Built from the parameterized type List<StarConfigData>, so Moshi resolves an element adapter
   * for StarConfigData rather than treating the list as raw.
   */
  private val starConfigListAdapter: JsonAdapter<List<StarConfigData>> =
      moshi.adapter<List<StarConfigData>>(Types.newParameterizedType(List::class.java,
      StarConfigData::class.java), emptySet(), "starConfigList")

  /**
   * Holds the defaults constructor after its first reflective lookup; it is volatile so a value
   * stored by one thread is visible to others.
   */
  @Volatile
  private var constructorRef: Constructor<ScoreConfigData>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ScoreConfigData").append(')') }

  override fun fromJson(reader: JsonReader): ScoreConfigData {
    var goodPronunciationScoreMin: Int? = 0
    var badPronunciationScoreMax: Int? = 0
    var wordPronunciationAdviceScoreMax: Int? = 0
    var notShowUserPronunciationScoreMax: Int? = 0
    var recordDurationLimit: Int? = 0
    var starConfigList: List<StarConfigData>? = null
    // Starts with every bit set; a bit cleared by a branch below marks that field as read from the
    // JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // goodPronunciationScoreMin
            goodPronunciationScoreMin = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("goodPronunciationScoreMin", "goodPronunciationScoreMin",
                reader)
            mask = mask and (1).inv()
        }
        1 -> {
            // badPronunciationScoreMax
            badPronunciationScoreMax = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("badPronunciationScoreMax", "badPronunciationScoreMax", reader)
            mask = mask and (2).inv()
        }
        2 -> {
            // wordPronunciationAdviceScoreMax
            wordPronunciationAdviceScoreMax = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("wordPronunciationAdviceScoreMax",
                "wordPronunciationAdviceScoreMax", reader)
            mask = mask and (4).inv()
        }
        3 -> {
            // notShowUserPronunciationScoreMax
            notShowUserPronunciationScoreMax = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("notShowUserPronunciationScoreMax",
                "notShowUserPronunciationScoreMax", reader)
            mask = mask and (8).inv()
        }
        4 -> {
            // recordDurationLimit
            recordDurationLimit = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("recordDurationLimit", "recordDurationLimit", reader)
            mask = mask and (16).inv()
        }
        5 -> {
            // starConfigList
            starConfigList = starConfigListAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("starConfigList", "starConfigList", reader)
            mask = mask and (32).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys that are not in options are consumed together with their values, so extra fields
          // in the object are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has its low six bits clear, so this path runs only when all six keys were
    // present.
    if (mask == 0xffffffc0.toInt()) {
      return ScoreConfigData(
        goodPronunciationScoreMin = goodPronunciationScoreMin as Int,
        badPronunciationScoreMax = badPronunciationScoreMax as Int,
        wordPronunciationAdviceScoreMax = wordPronunciationAdviceScoreMax as Int,
        notShowUserPronunciationScoreMax = notShowUserPronunciationScoreMax as Int,
        recordDurationLimit = recordDurationLimit as Int,
        starConfigList = starConfigList as List<StarConfigData>
      )
    }
    // Example: JSON holding only goodPronunciationScoreMin and starConfigList leaves mask at
    // 0xffffffde; bits 2, 4, 8 and 16 stay set, so the four missing ints get their default of 0.
    // The lookup signature is the six fields, then the int mask, then the marker type.
    val localConstructor: Constructor<ScoreConfigData> = this.constructorRef ?:
        ScoreConfigData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask tells the constructor which arguments to replace with defaults, and the trailing null
    // fills the marker parameter.
    return localConstructor.newInstance(
      goodPronunciationScoreMin,
      badPronunciationScoreMax,
      wordPronunciationAdviceScoreMax,
      notShowUserPronunciationScoreMax,
      recordDurationLimit,
      starConfigList,
      mask,
      null
    )
  }

  /**
   * Throws on a null value unless the adapter is wrapped with nullSafe; every field is written,
   * including an empty starConfigList.
   */
  override fun toJson(writer: JsonWriter, value_: ScoreConfigData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("goodPronunciationScoreMin")
    intAdapter.toJson(writer, value_.goodPronunciationScoreMin)
    writer.name("badPronunciationScoreMax")
    intAdapter.toJson(writer, value_.badPronunciationScoreMax)
    writer.name("wordPronunciationAdviceScoreMax")
    intAdapter.toJson(writer, value_.wordPronunciationAdviceScoreMax)
    writer.name("notShowUserPronunciationScoreMax")
    intAdapter.toJson(writer, value_.notShowUserPronunciationScoreMax)
    writer.name("recordDurationLimit")
    intAdapter.toJson(writer, value_.recordDurationLimit)
    writer.name("starConfigList")
    starConfigListAdapter.toJson(writer, value_.starConfigList)
    writer.endObject()
  }
}
