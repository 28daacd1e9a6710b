/*
 * Converts TodayRecommendData to and from JSON objects with Moshi, passing each value to a string,
 * boolean or item-list adapter that is obtained once in the constructor. fromJson reads keys in
 * any order and records in a bit mask which of the eleven constructor fields it has seen. If all
 * eleven arrived it calls the plain constructor; otherwise it calls Kotlin's defaults constructor,
 * found by reflection and cached in constructorRef. isFake is outside the mask and is assigned on
 * the built object afterwards. toJson writes all twelve keys in a fixed order.
 */
package com.valdenix.study2.homepage.todayrecommend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayRecommendDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TodayRecommendData>() {
  /**
   * The position of each name here is the index selectName returns, and the when cases and mask
   * bits in fromJson depend on it, so inserting a name shifts every later case.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "allFinished",
      "hasTaskList", "taskListEmptyTitle", "taskListEmptyIcon", "hasMore", "hasMoreTitle",
      "taskList", "hasTopTipsTitle", "topTipsTitle", "topTipsIcon", "isFake")

  /**
   * This one adapter serves all six string fields, and booleanAdapter serves all five boolean
   * ones.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "allFinished")

  /**
   * The adapter is requested for the parameterized type List<TodayRecommendItem> so that list
   * elements are read as TodayRecommendItem.
   */
  private val listOfTodayRecommendItemAdapter: JsonAdapter<List<TodayRecommendItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TodayRecommendItem::class.java),
      emptySet(), "taskList")

  @Volatile
  private var constructorRef: Constructor<TodayRecommendData>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TodayRecommendData").append(')') }

  override fun fromJson(reader: JsonReader): TodayRecommendData {
    var title: String? = null
    // Boolean locals start as false rather than null because a missing key's value is still passed
    // to a primitive boolean parameter of the defaults constructor, where null could not be
    // unboxed; the mask makes the constructor ignore it.
    var allFinished: Boolean? = false
    var hasTaskList: Boolean? = false
    var taskListEmptyTitle: String? = null
    var taskListEmptyIcon: String? = null
    var hasMore: Boolean? = false
    var hasMoreTitle: String? = null
    var taskList: List<TodayRecommendItem>? = null
    var hasTopTipsTitle: Boolean? = false
    var topTipsTitle: String? = null
    var topTipsIcon: String? = null
    // isFake starts as null so that an absent key can be told apart from an explicit false when it
    // is applied at the end.
    var isFake: Boolean? = null
    // All bits start set, and each constructor field clears its own bit, 0 through 10, when read;
    // a bit still set means that parameter takes its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws here instead of falling back to a default; only an
            // absent key gets the default.
            title = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("title", "title", reader)
            // A repeated key clears the same bit again, and its later value replaces the earlier
            // one.
            mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
            allFinished = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("allFinished", "allFinished", reader)
            mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
            hasTaskList = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("hasTaskList", "hasTaskList", reader)
            mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
            taskListEmptyTitle = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("taskListEmptyTitle", "taskListEmptyTitle", reader)
            mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
            taskListEmptyIcon = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("taskListEmptyIcon", "taskListEmptyIcon", reader)
            mask = mask and 0xffffffef.toInt()
        }
        5 -> {
            hasMore = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("hasMore", "hasMore", reader)
            mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
            hasMoreTitle = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("hasMoreTitle", "hasMoreTitle", reader)
            mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
            taskList = listOfTodayRecommendItemAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("taskList", "taskList", reader)
            mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
            hasTopTipsTitle = booleanAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("hasTopTipsTitle", "hasTopTipsTitle", reader)
            mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
            topTipsTitle = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("topTipsTitle", "topTipsTitle", reader)
            mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
            topTipsIcon = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("topTipsIcon", "topTipsIcon", reader)
            mask = mask and 0xfffffbff.toInt()
        }
        // isFake is not a constructor parameter, so reading it clears no mask bit.
        11 -> isFake = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isFake", "isFake", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 is -1 with bits 0 to 10 cleared, so equality means all eleven constructor keys
    // were read; for example, missing only hasMore leaves bit 5 set, giving 0xfffff820 and the
    // reflective branch.
    if (mask == 0xfffff800.toInt()) {
      // All parameters present, we can use a constructor without mask

      @Suppress("UNCHECKED_CAST")
      return TodayRecommendData(
        title = title!!,
        allFinished = allFinished!!,
        hasTaskList = hasTaskList!!,
        taskListEmptyTitle = taskListEmptyTitle!!,
        taskListEmptyIcon = taskListEmptyIcon!!,
        hasMore = hasMore!!,
        hasMoreTitle = hasMoreTitle!!,
        taskList = taskList!!,
        hasTopTipsTitle = hasTopTipsTitle!!,
        topTipsTitle = topTipsTitle!!,
        topTipsIcon = topTipsIcon!!
      ).also {
        // Without an isFake key, the value set during construction stays.
        it.isFake = isFake ?: it.isFake
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val constructor: Constructor<TodayRecommendData> =
          this.constructorRef ?: TodayRecommendData::class.java.getDeclaredConstructor(
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          List::class.java,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace with declared defaults,
      // so placeholder nulls or falses for missing keys are discarded; the trailing null fills the
      // marker parameter.
      return constructor.newInstance(
          title, allFinished, hasTaskList, taskListEmptyTitle, taskListEmptyIcon, hasMore,
          hasMoreTitle, taskList, hasTopTipsTitle, topTipsTitle, topTipsIcon,
          mask, /* DefaultConstructorMarker */ null).also {
        it.isFake = isFake ?: it.isFake
      }
    }
  }

  /**
   * Writes every key, isFake included, in the same order as options, whether or not its value
   * equals the default.
   */
  override fun toJson(writer: JsonWriter, value_: TodayRecommendData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("allFinished")
    booleanAdapter.toJson(writer, value_.allFinished)
    writer.name("hasTaskList")
    booleanAdapter.toJson(writer, value_.hasTaskList)
    writer.name("taskListEmptyTitle")
    stringAdapter.toJson(writer, value_.taskListEmptyTitle)
    writer.name("taskListEmptyIcon")
    stringAdapter.toJson(writer, value_.taskListEmptyIcon)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.name("hasMoreTitle")
    stringAdapter.toJson(writer, value_.hasMoreTitle)
    writer.name("taskList")
    listOfTodayRecommendItemAdapter.toJson(writer, value_.taskList)
    writer.name("hasTopTipsTitle")
    booleanAdapter.toJson(writer, value_.hasTopTipsTitle)
    writer.name("topTipsTitle")
    stringAdapter.toJson(writer, value_.topTipsTitle)
    writer.name("topTipsIcon")
    stringAdapter.toJson(writer, value_.topTipsIcon)
    writer.name("isFake")
    booleanAdapter.toJson(writer, value_.isFake)
    writer.endObject()
  }
}
