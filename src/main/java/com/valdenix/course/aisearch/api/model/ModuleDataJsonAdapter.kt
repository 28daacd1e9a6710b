/*
 * Converts between JSON objects and ModuleData values with Moshi. fromJson matches each key
 * against options and reads its value through the delegate adapter built for that field's type. It
 * clears one bit of mask0 for each key it sees. It then builds ModuleData directly when all 13
 * keys arrived, or else through a cached reflective constructor that takes the mask. toJson writes
 * all 13 fields back under the same names and in the same order.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The moshi instance is used only while the fields below are initialised, to resolve each delegate
 * adapter once for this adapter's lifetime.
 */
public class ModuleDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ModuleData>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson and the mask bits they clear depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("record",
      "chapterModuleIndex", "hasMore", "courseList", "teacherList", "newsList",
      "folderMaterialList", "chapterModuleList", "materialItem", "newsItem", "questionItem",
      "itemPosition", "parentListSize")

  /**
   * The third argument passes the property name along with the lookup; the adapter found is chosen
   * by type alone.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "record")

  /**
   * This one int adapter serves chapterModuleIndex, itemPosition and parentListSize.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "chapterModuleIndex")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasMore")

  /**
   * List adapters are looked up by a parameterized List type, so elements are decoded by whatever
   * adapter moshi resolves for the element class.
   */
  private val listOfHotCourseItemModelAdapter: JsonAdapter<List<HotCourseItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HotCourseItemModel::class.java),
      emptySet(), "courseList")

  private val listOfHotTeacherItemModelAdapter: JsonAdapter<List<HotTeacherItemModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HotTeacherItemModel::class.java),
      emptySet(), "teacherList")

  private val listOfConsultationItemDataAdapter:
      JsonAdapter<List<ConsultationItemData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConsultationItemData::class.java),
      emptySet(), "newsList")

  private val listOfSearchMaterialItemDataAdapter:
      JsonAdapter<List<SearchMaterialItemData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchMaterialItemData::class.java),
      emptySet(), "folderMaterialList")

  private val listOfSearchQuestionExpandItemDataAdapter:
      JsonAdapter<List<SearchQuestionExpandItemData>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SearchQuestionExpandItemData::class.java), emptySet(), "chapterModuleList")

  /**
   * These single-item fields use the same element classes as some of the lists above, but are
   * looked up separately as plain class types.
   */
  private val searchMaterialItemDataAdapter:
      JsonAdapter<SearchMaterialItemData> =
      moshi.adapter(SearchMaterialItemData::class.java, emptySet(), "materialItem")

  private val consultationItemDataAdapter: JsonAdapter<ConsultationItemData> =
      moshi.adapter(ConsultationItemData::class.java, emptySet(), "newsItem")

  private val searchQuestionExpandItemDataAdapter:
      JsonAdapter<SearchQuestionExpandItemData> =
      moshi.adapter(SearchQuestionExpandItemData::class.java, emptySet(), "questionItem")

  /**
   * Caches the reflective default-argument constructor; volatile so a value stored by one thread
   * is visible to others, and two threads racing only repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ModuleData>? = null

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ModuleData").append(')') }

  /**
   * Reads one JSON object; fails on a JSON null for any known key, ignores unknown keys, and lets
   * an absent key fall back to the constructor default through the mask.
   */
  public override fun fromJson(reader: JsonReader): ModuleData {
    // These starting values are only placeholders; whether a key was really read is tracked by
    // mask0, not by whether a local is non-null.
    var record: String? = null
    var chapterModuleIndex: Int? = 0
    var hasMore: Boolean? = false
    var courseList: List<HotCourseItemModel>? = null
    var teacherList: List<HotTeacherItemModel>? = null
    var newsList: List<ConsultationItemData>? = null
    var folderMaterialList: List<SearchMaterialItemData>? = null
    var chapterModuleList: List<SearchQuestionExpandItemData>? = null
    var materialItem: SearchMaterialItemData? = null
    var newsItem: ConsultationItemData? = null
    var questionItem: SearchQuestionExpandItemData? = null
    var itemPosition: Int? = 0
    var parentListSize: Int? = 0
    // Bit i stands for option i and starts set; e.g. reading hasMore (index 2) ANDs with
    // 0xfffffffb, turning -1 into 0xfffffffb. A repeated key overwrites the earlier value and
    // clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching name in options, or -1 for a name not listed
      // there.
      when (reader.selectName(this.options)) {
        0 -> {
          // A JSON null here throws through Util.unexpectedNull instead of keeping the
          // placeholder, so an explicit null is an error while a missing key is not.
          record = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("record",
              "record", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          chapterModuleIndex = this.intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("chapterModuleIndex", "chapterModuleIndex", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          hasMore = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
              "hasMore", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          courseList = this.listOfHotCourseItemModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("courseList", "courseList", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          teacherList = this.listOfHotTeacherItemModelAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("teacherList", "teacherList", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          newsList = this.listOfConsultationItemDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("newsList", "newsList", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          folderMaterialList = this.listOfSearchMaterialItemDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("folderMaterialList", "folderMaterialList", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          chapterModuleList =
              this.listOfSearchQuestionExpandItemDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("chapterModuleList", "chapterModuleList", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          materialItem = this.searchMaterialItemDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("materialItem", "materialItem", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          newsItem = this.consultationItemDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("newsItem", "newsItem", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          questionItem = this.searchQuestionExpandItemDataAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("questionItem", "questionItem", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          itemPosition = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemPosition",
              "itemPosition", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          parentListSize = this.intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("parentListSize", "parentListSize", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader positioned on the next key.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before any construction, so a malformed object fails before a
    // ModuleData is created.
    reader.endObject()
    // 0xffffe000 has exactly the low 13 bits clear, so equality holds only when all 13 keys were
    // read. For example, an object missing only newsItem leaves bit 9 set (mask 0xffffe200) and
    // takes the reflective path.
    return if (mask0 == 0xffffe000.toInt()) {
      // Non-null value for all parameters to primary constructor, use constructor without
      // Constructor marker and no masks
      @Suppress("UNCHECKED_CAST")
      ModuleData(
          record = record!!,
          chapterModuleIndex = chapterModuleIndex!!,
          hasMore = hasMore!!,
          courseList = courseList!!,
          teacherList = teacherList!!,
          newsList = newsList!!,
          folderMaterialList = folderMaterialList!!,
          chapterModuleList = chapterModuleList!!,
          materialItem = materialItem!!,
          newsItem = newsItem!!,
          questionItem = questionItem!!,
          itemPosition = itemPosition!!,
          parentListSize = parentListSize!!
      )
    } else {
      // At least one parameter has a default value, use constructor with Constructor marker and
      // masks
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: ModuleData::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          List::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
          SearchMaterialItemData::class.java, ConsultationItemData::class.java,
          SearchQuestionExpandItemData::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The 13 values come first, then the mask, then null for the marker slot. Under Kotlin's
      // default-argument convention, each set bit makes the constructor use that parameter's
      // declared default instead of the placeholder passed.
      localConstructor.newInstance(
          record, // 0
          chapterModuleIndex, // 1
          hasMore, // 2
          courseList, // 3
          teacherList, // 4
          newsList, // 5
          folderMaterialList, // 6
          chapterModuleList, // 7
          materialItem, // 8
          newsItem, // 9
          questionItem, // 10
          itemPosition, // 11
          parentListSize, // 12
          mask0, // 13
          null // 14
      )
    }
  }

  /**
   * Emits every field unconditionally, with each value passed through the same delegate that
   * fromJson reads it with, so the output can be read back by this adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: ModuleData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options; itemPosition and parentListSize reuse
    // intAdapter just as they do when reading.
    writer.beginObject()
    writer.name("record")
    this.stringAdapter.toJson(writer, value_.record)
    writer.name("chapterModuleIndex")
    this.intAdapter.toJson(writer, value_.chapterModuleIndex)
    writer.name("hasMore")
    this.booleanAdapter.toJson(writer, value_.hasMore)
    writer.name("courseList")
    this.listOfHotCourseItemModelAdapter.toJson(writer, value_.courseList)
    writer.name("teacherList")
    this.listOfHotTeacherItemModelAdapter.toJson(writer, value_.teacherList)
    writer.name("newsList")
    this.listOfConsultationItemDataAdapter.toJson(writer, value_.newsList)
    writer.name("folderMaterialList")
    this.listOfSearchMaterialItemDataAdapter.toJson(writer, value_.folderMaterialList)
    writer.name("chapterModuleList")
    this.listOfSearchQuestionExpandItemDataAdapter.toJson(writer, value_.chapterModuleList)
    writer.name("materialItem")
    this.searchMaterialItemDataAdapter.toJson(writer, value_.materialItem)
    writer.name("newsItem")
    this.consultationItemDataAdapter.toJson(writer, value_.newsItem)
    writer.name("questionItem")
    this.searchQuestionExpandItemDataAdapter.toJson(writer, value_.questionItem)
    writer.name("itemPosition")
    this.intAdapter.toJson(writer, value_.itemPosition)
    writer.name("parentListSize")
    this.intAdapter.toJson(writer, value_.parentListSize)
    writer.endObject()
  }
}
