/*
 * Reads and writes NpsQuestionnaire as a JSON object with six keys. One shared String adapter
 * handles npsId, title and label, while ipVO, questionList and questionCount go to their own
 * adapters from Moshi. fromJson records the keys it reads in a bit mask and picks between the
 * primary constructor and a cached constructor that fills defaults. toJson writes all six keys in
 * a fixed order.
 */
package com.valdenix.nps.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NpsQuestionnaireJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NpsQuestionnaire>() {
  /**
   * Positions here are the branch numbers in fromJson, so reordering keys means renumbering both
   * the branches and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("npsId", "ipVO", "title", "label",
      "questionList", "questionCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "npsId")

  private val ipVoAdapter: JsonAdapter<IpVo> = moshi.adapter(IpVo::class.java, emptySet(), "ipVO")

  private val listOfNpsQuestionAdapter: JsonAdapter<List<NpsQuestion>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NpsQuestion::class.java),
      emptySet(), "questionList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "questionCount")

  /**
   * Looked up on the first partial object and reused afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<NpsQuestionnaire>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NpsQuestionnaire").append(')')
    }

  public override fun fromJson(reader: JsonReader): NpsQuestionnaire {
    var mask0 = -1
    var npsId: String? = null
    var ipVO: IpVo? = null
    var title: String? = null
    var label: String? = null
    var questionList: List<NpsQuestion>? = null
    var questionCount: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys outside the six are dropped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          npsId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("npsId", "npsId",
              reader)
          // Bit n is cleared when key n is read: npsId clears bit 0, and questionCount clears bit
          // 5.
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          ipVO = ipVoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ipVO", "ipVO", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
              reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          questionList = listOfNpsQuestionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("questionList", "questionList", reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          // questionCount is stored as given and is never compared with the size of questionList.
          questionCount = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("questionCount", "questionCount", reader)
          mask0 = mask0 and (32.inv())
        }
      }
    }
    reader.endObject()
    // All six properties were read: call the primary constructor directly.
    return if (mask0 == (-64)) {
      @Suppress("UNCHECKED_CAST")
      NpsQuestionnaire(
        npsId = npsId as String,
        ipVO = ipVO as IpVo,
        title = title as String,
        label = label as String,
        questionList = questionList as List<NpsQuestion>,
        questionCount = questionCount as Int
      )
    } else {
      (this.constructorRef ?: NpsQuestionnaire::class.java.getDeclaredConstructor(String::class.java,
          IpVo::class.java, String::class.java, String::class.java, List::class.java,
          Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { 
              constructorRef = it
           })
          .newInstance(
          npsId,
          ipVO,
          title,
          label,
          questionList,
          questionCount,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NpsQuestionnaire?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("npsId")
    stringAdapter.toJson(writer, value_.npsId)
    writer.name("ipVO")
    ipVoAdapter.toJson(writer, value_.ipVO)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("questionList")
    listOfNpsQuestionAdapter.toJson(writer, value_.questionList)
    writer.name("questionCount")
    intAdapter.toJson(writer, value_.questionCount)
    writer.endObject()
  }
}
