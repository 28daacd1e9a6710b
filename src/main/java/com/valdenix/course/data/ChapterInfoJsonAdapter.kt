/*
 * Reads and writes ChapterInfo as a JSON object with six keys, using Moshi adapters that are
 * resolved once when this adapter is built. fromJson stores each recognized key in a local and
 * clears a matching bit in a mask. It then calls the plain constructor when every key was present,
 * or the cached Kotlin defaults constructor otherwise. toJson writes all six keys in a fixed
 * order, whichever of them were present when the object was read.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChapterInfo>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isChapter", "hasAudition",
      "clazzHoursIntro", "clazzLessonList", "chapterList", "hasMore")

  /**
   * This one Int adapter is reused for isChapter, hasAudition and hasMore.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "isChapter")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clazzHoursIntro")

  private val listOfClazzLessonAdapter: JsonAdapter<List<ClazzLesson>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ClazzLesson::class.java),
      emptySet(), "clazzLessonList")

  private val listOfChapterAdapter: JsonAdapter<List<Chapter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Chapter::class.java), emptySet(),
      "chapterList")

  /**
   * Holds the defaults constructor once reflection has found it. It is volatile so other threads
   * see the stored reference, and a race between threads can at most repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ChapterInfo>? = null

  /**
   * The capacity of 33 is the exact length of "GeneratedJsonAdapter(ChapterInfo)": 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ChapterInfo").append(')') }

  override fun fromJson(reader: JsonReader): ChapterInfo {
    var isChapter: Int = 0
    var hasAudition: Int = 0
    var clazzHoursIntro: String? = null
    var clazzLessonList: List<ClazzLesson>? = null
    var chapterList: List<Chapter>? = null
    var hasMore: Int = 0
    // The mask starts with every bit set, and bit n is cleared when the key at options index n is
    // read. A bit still set at the end tells the defaults constructor to use that parameter's
    // Kotlin default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for any field throws instead of falling back to the default. A repeated
            // key overwrites the earlier value, and its bit is already clear.
            isChapter = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isChapter",
                "isChapter", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            hasAudition = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasAudition",
                "hasAudition", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            clazzHoursIntro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "clazzHoursIntro", "clazzHoursIntro", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            clazzLessonList = listOfClazzLessonAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "clazzLessonList", "clazzLessonList", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            chapterList = listOfChapterAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "chapterList", "chapterList", reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            hasMore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore", "hasMore",
                reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole unknown value, nested objects and arrays included, so the
          // next hasNext call lands on the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc0 has bits 0 to 5 clear, which means all six keys were seen. That guarantees the
    // casts below never meet an unassigned null.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ChapterInfo(
        isChapter = isChapter,
        hasAudition = hasAudition,
        clazzHoursIntro = clazzHoursIntro as String,
        clazzLessonList = clazzLessonList as List<ClazzLesson>,
        chapterList = chapterList as List<Chapter>,
        hasMore = hasMore
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ChapterInfo> = this.constructorRef ?:
          ChapterInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Example: if only hasMore is missing, the mask is 0xffffffe0 and bit 5 stays set, so the
      // placeholder 0 is ignored and hasMore takes its default.
      return localConstructor.newInstance(
          isChapter,
          hasAudition,
          clazzHoursIntro,
          clazzLessonList,
          chapterList,
          hasMore,
          mask0,
          /* DefaultConstructorMarker */null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChapterInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including values that came from defaults, so the output always
    // carries all six keys.
    writer.beginObject()
    writer.name("isChapter")
    intAdapter.toJson(writer, value_.isChapter)
    writer.name("hasAudition")
    intAdapter.toJson(writer, value_.hasAudition)
    writer.name("clazzHoursIntro")
    stringAdapter.toJson(writer, value_.clazzHoursIntro)
    writer.name("clazzLessonList")
    listOfClazzLessonAdapter.toJson(writer, value_.clazzLessonList)
    writer.name("chapterList")
    listOfChapterAdapter.toJson(writer, value_.chapterList)
    writer.name("hasMore")
    intAdapter.toJson(writer, value_.hasMore)
    writer.endObject()
  }
}
