/*
 * Converts SpeechEvalSaveData to and from a JSON object with Moshi, passing each property to a
 * child adapter created once in the constructor. fromJson matches keys against the options table
 * and records which properties appeared by clearing bits in a mask. It then calls the primary
 * constructor if all five appeared, or otherwise a reflectively found default-argument constructor
 * that fills in the rest. toJson writes all five keys in a fixed order.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpeechEvalSaveDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SpeechEvalSaveData>() {
  /**
   * The order of names here sets the indices that selectName returns, from 0 for starNum to 4 for
   * wordScoreList, so reordering them would send values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("starNum", "overall",
      "userAudioUrl", "pronunciationAdviceList", "wordScoreList")

  /**
   * A single adapter is shared by starNum and overall.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "starNum")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "userAudioUrl")

  private val pronunciationAdviceListAdapter: JsonAdapter<List<PronunciationAdviceData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PronunciationAdviceData::class.java),
      emptySet(), "pronunciationAdviceList")

  private val wordScoreListAdapter: JsonAdapter<List<WordScoreData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WordScoreData::class.java),
      emptySet(), "wordScoreList")

  @Volatile
  private var cachedConstructor: Constructor<SpeechEvalSaveData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SpeechEvalSaveData").append(')')
    }

  override fun fromJson(reader: JsonReader): SpeechEvalSaveData {
    var starNum: Int? = 0
    var overall: Int? = 0
    var userAudioUrl: String? = null
    var pronunciationAdviceList: List<PronunciationAdviceData>? = null
    var wordScoreList: List<WordScoreData>? = null
    // All bits start set, and each key read clears its bit (bit 0 for starNum up to bit 4 for
    // wordScoreList), so a bit still set later means that property takes its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected rather than replaced by the default, and a repeated
          // key overwrites the earlier value.
          starNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("starNum", "starNum",
              reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          overall = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("overall", "overall",
              reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          userAudioUrl = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("userAudioUrl", "userAudioUrl", reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          pronunciationAdviceList = pronunciationAdviceListAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("pronunciationAdviceList", "pronunciationAdviceList",
              reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          wordScoreList = wordScoreListAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("wordScoreList", "wordScoreList", reader)
          mask = mask and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing the five low bits of -1 leaves -1 and ~31, which is -32.
    if (mask == -32) {
      // Every property was present in the JSON, so no defaults are needed
      @Suppress("UNCHECKED_CAST")
      return SpeechEvalSaveData(
        starNum = starNum as Int,
        overall = overall as Int,
        userAudioUrl = userAudioUrl as String, 
        pronunciationAdviceList = pronunciationAdviceList as List<PronunciationAdviceData>, 
        wordScoreList = wordScoreList as List<WordScoreData>, 
      )
    } else {
      // For example, JSON with only starNum and overall leaves mask at -4 with bits 2 to 4 set, so
      // this constructor fills userAudioUrl and both lists with their declared defaults.
      val localConstructor = cachedConstructor ?: SpeechEvalSaveData::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, String::class.java,
          List::class.java, List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { cachedConstructor = it }

      // The last argument fills the marker parameter slot and is passed as null.
      return localConstructor.newInstance(
          starNum,
          overall,
          userAudioUrl,
          pronunciationAdviceList,
          wordScoreList,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SpeechEvalSaveData?) {
    // This method accepts non-null values only; callers that need to write null must wrap the
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("starNum")
    intAdapter.toJson(writer, value.starNum)
    writer.name("overall")
    intAdapter.toJson(writer, value.overall)
    writer.name("userAudioUrl")
    stringAdapter.toJson(writer, value.userAudioUrl)
    writer.name("pronunciationAdviceList")
    pronunciationAdviceListAdapter.toJson(writer, value.pronunciationAdviceList)
    writer.name("wordScoreList")
    wordScoreListAdapter.toJson(writer, value.wordScoreList)
    writer.endObject()
  }
}
