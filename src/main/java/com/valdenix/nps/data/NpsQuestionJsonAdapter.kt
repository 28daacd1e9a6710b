/*
 * Converts NpsQuestion to and from a JSON object with the keys title, index, npsOptionVOList and
 * questionType, handing each value to an adapter taken from the Moshi instance given at
 * construction. Reading records which keys appeared in a bit mask. It then builds the object
 * through the primary constructor, or through a cached constructor that fills defaults when keys
 * are missing. Writing always emits all four keys in the same order.
 */
package com.valdenix.nps.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class NpsQuestionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NpsQuestion>() {
  /**
   * Key order must match the branch numbers in fromJson: title is 0, index 1, npsOptionVOList 2,
   * questionType 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "index", "npsOptionVOList",
      "questionType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

  private val listOfNpsOptionVOAdapter: JsonAdapter<List<NpsOptionVO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NpsOptionVO::class.java),
      emptySet(), "npsOptionVOList")

  /**
   * Caches the constructor that fills defaults; volatile makes the cached reference visible across
   * threads, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NpsQuestion>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NpsQuestion").append(')')
    }

  public override fun fromJson(reader: JsonReader): NpsQuestion {
    var mask0 = -1
    var title: String? = null
    var index: Int? = 0
    var npsOptionVOList: List<NpsOptionVO>? = null
    var questionType: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here, while an absent key falls back to the constructor's
          // default.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          // mask0 starts with every bit set, and each key read clears its own bit.
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          npsOptionVOList = listOfNpsOptionVOAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("npsOptionVOList", "npsOptionVOList", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          questionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionType",
              "questionType", reader)
          mask0 = mask0 and (8.inv())
        }
      }
    }
    reader.endObject()
    // All four properties were read: call the primary constructor directly.
    return if (mask0 == (-16)) {
      @Suppress("UNCHECKED_CAST")
      NpsQuestion(
        title = title as String,
        index = index as Int,
        npsOptionVOList = npsOptionVOList as List<NpsOptionVO>,
        questionType = questionType as Int
      )
    } else {
      (this.constructorRef ?: NpsQuestion::class.java.getDeclaredConstructor(String::class.java,
          Int::class.java, List::class.java, Int::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { 
              constructorRef = it
           })
          .newInstance(
          title,
          index,
          npsOptionVOList,
          questionType,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NpsQuestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("index")
    intAdapter.toJson(writer, value_.index)
    writer.name("npsOptionVOList")
    listOfNpsOptionVOAdapter.toJson(writer, value_.npsOptionVOList)
    writer.name("questionType")
    intAdapter.toJson(writer, value_.questionType)
    writer.endObject()
  }
}
