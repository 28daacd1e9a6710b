/*
 * Converts QuizListData to and from a JSON object with the single key question_list, and hands
 * each element to the QuizListItem list adapter obtained from Moshi. fromJson uses one mask bit to
 * track whether the key appeared, and picks the direct constructor or the reflective defaults
 * constructor from that. toJson always writes the key, even when the list is null.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class QuizListDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuizListData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("question_list")

  private val nullableListOfQuizListItemAdapter: JsonAdapter<List<QuizListItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QuizListItem::class.java),
      emptySet(), "questionList")

  @Volatile
  private var constructorRef: Constructor<QuizListData>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("QuizListData").append(')') }

  override fun fromJson(reader: JsonReader): QuizListData {
    var questionList: List<QuizListItem>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Unlike the FragmentFlagData fields, an explicit JSON null is accepted here and kept as
          // null. The bit is still cleared, so the empty-list default does not apply.
          questionList = nullableListOfQuizListItemAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 equals ~1, meaning the key was present. When the key is absent, mask0 stays -1 and the
    // defaults constructor gives questionList an empty list instead of the null held in the local
    // variable.
    if (mask0 == -2) {
      // All parameters with defaults are set, invoke the constructor directly
      return QuizListData(
          questionList = questionList
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<QuizListData> = this.constructorRef ?:
          QuizListData::class.java.getDeclaredConstructor(List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          questionList,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: QuizListData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("question_list")
    nullableListOfQuizListItemAdapter.toJson(writer, value_.questionList)
    writer.endObject()
  }
}
