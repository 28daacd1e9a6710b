/*
 * Converts ModuleData to and from a JSON object with thirteen named properties, handing each
 * property's value to a Moshi adapter for its type. Reading matches names through the options
 * table and records which properties arrived in a bit mask. If every property arrived, it calls
 * the full constructor directly; otherwise it calls a defaults-aware constructor found by
 * reflection and cached in constructorRef. Writing emits all thirteen properties in one fixed
 * order. The adapters are built once from the Moshi passed in, and the cached constructor is the
 * only other state kept between calls.
 */
package com.valdenix.course.api.model

import com.valdenix.coursedata.api.model.Course
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ModuleData adapter
 */
class ModuleDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModuleData>() {

    /**
     * The position of each name here is the number selectName returns, so the when branches in
     * fromJson and each mask bit (1 shl index) depend on this order; reordering or inserting a
     * name without updating both would assign values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "record",
        "chapterModuleIndex",
        "hasMore",
        "courseList",
        "teacherList",
        "newsList",
        "folderMaterialList",
        "chapterModuleList",
        "materialItem",
        "newsItem",
        "questionItem",
        "itemPosition",
        "parentListSize"
    )

    /**
     * Used only for record, in both directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "record"
    )

    /**
     * This one Int adapter is shared by chapterModuleIndex, itemPosition and parentListSize, for
     * both reading and writing.
     */
    private val intAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "chapterModuleIndex"
    )
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "hasMore"
    )
    /**
     * The list adapters are built from Types.newParameterizedType so the element type is kept,
     * letting Moshi decode each element with that element type's own adapter.
     */
    private val listOfCourseAdapter = moshi.adapter<List<Course>>(
        Types.newParameterizedType(
            List::class.java,
            Course::class.java
        ),
        emptySet(),
        "courseList"
    )

    private val listOfSearchTeacherAdapter = moshi.adapter<List<SearchTeacher>>(
        Types.newParameterizedType(
            List::class.java,
            SearchTeacher::class.java
        ),
        emptySet(),
        "teacherList"
    )

    private val listOfConsultationItemDataAdapter = moshi.adapter<List<ConsultationItemData>>(
        Types.newParameterizedType(
            List::class.java,
            ConsultationItemData::class.java
        ),
        emptySet(),
        "newsList"
    )

    private val listOfSearchMaterialItemDataAdapter = moshi.adapter<List<SearchMaterialItemData>>(
        Types.newParameterizedType(
            List::class.java,
            SearchMaterialItemData::class.java
        ),
        emptySet(),
        "folderMaterialList"
    )

    private val listOfSearchQuestionExpandItemDataAdapter =
        moshi.adapter<List<SearchQuestionExpandItemData>>(
            Types.newParameterizedType(
                List::class.java,
                SearchQuestionExpandItemData::class.java
            ),
            emptySet(),
            "chapterModuleList"
        )

    /**
     * Single-object adapters for materialItem, newsItem and questionItem, distinct from the list
     * adapters above for the same element types.
     */
    private val searchMaterialItemDataAdapter = moshi.adapter<SearchMaterialItemData>(
        SearchMaterialItemData::class.java,
        emptySet(),
        "materialItem"
    )

    private val consultationItemDataAdapter = moshi.adapter<ConsultationItemData>(
        ConsultationItemData::class.java,
        emptySet(),
        "newsItem"
    )

    private val searchQuestionExpandItemDataAdapter = moshi.adapter<SearchQuestionExpandItemData>(
        SearchQuestionExpandItemData::class.java,
        emptySet(),
        "questionItem"
    )

    /**
     * Consumes exactly one JSON object from reader. Unknown names are skipped, and an explicit
     * null for any known name throws through Util.unexpectedNull with the property name and reader
     * path. A repeated name overwrites the earlier value; clearing its mask bit again changes
     * nothing.
     */
    override fun fromJson(reader: JsonReader): ModuleData {
        // Object-typed locals start as null; on the reflective path a null is passed for each
        // absent one and the constructor substitutes its default.
        var record: String? = null// 0

        // Int and Boolean locals start at 0 and false rather than null because, on the reflective
        // path, absent values are still passed to primitive parameters and a null there would make
        // newInstance fail; the constructor ignores these placeholders when the matching mask bit
        // is set.
        var chapterModuleIndex: Int? = 0// 1
        var hasMore: Boolean? = false// 2
        var courseList: List<Course>? = null// 3
        var teacherList: List<SearchTeacher>? = null// 4
        var newsList: List<ConsultationItemData>? = null// 5
        var folderMaterialList: List<SearchMaterialItemData>? = null// 6
        var chapterModuleList: List<SearchQuestionExpandItemData>? = null// 7
        var materialItem: SearchMaterialItemData? = null// 8
        var newsItem: ConsultationItemData? = null// 9
        var questionItem: SearchQuestionExpandItemData? = null// 10
        var itemPosition: Int? = 0// 11
        var parentListSize: Int? = 0// 12

        // A cleared bit marks a property that was read; set bits take the constructor's defaults
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 when the name is
            // not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value leaves the reader at the next name, so
                    // unknown fields of any shape are ignored.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    record = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "record",
                        "record",
                        reader
                    )
                    // Bit n is cleared for option index n; reading record turns -1 (0xFFFFFFFF)
                    // into 0xFFFFFFFE.
                    mask0 = mask0 and 0x1.inv()
                    continue
                }
                1 -> {
                    chapterModuleIndex = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "chapterModuleIndex",
                            "chapterModuleIndex",
                            reader
                        )
                    mask0 = mask0 and 0x2.inv()
                    continue
                }
                2 -> {
                    hasMore = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "hasMore",
                            "hasMore",
                            reader
                        )
                    mask0 = mask0 and 0x4.inv()
                    continue
                }
                3 -> {
                    courseList = listOfCourseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "courseList",
                            "courseList",
                            reader
                        )
                    mask0 = mask0 and 0x8.inv()
                    continue
                }
                4 -> {
                    teacherList = listOfSearchTeacherAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "teacherList",
                            "teacherList",
                            reader
                        )
                    mask0 = mask0 and 0x10.inv()
                    continue
                }
                5 -> {
                    newsList = listOfConsultationItemDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "newsList",
                            "newsList",
                            reader
                        )
                    mask0 = mask0 and 0x20.inv()
                    continue
                }
                6 -> {
                    folderMaterialList = listOfSearchMaterialItemDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "folderMaterialList",
                            "folderMaterialList",
                            reader
                        )
                    mask0 = mask0 and 0x40.inv()
                    continue
                }
                7 -> {
                    chapterModuleList = listOfSearchQuestionExpandItemDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "chapterModuleList",
                            "chapterModuleList",
                            reader
                        )
                    mask0 = mask0 and 0x80.inv()
                    continue
                }
                8 -> {
                    materialItem = searchMaterialItemDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "materialItem",
                            "materialItem",
                            reader
                        )
                    mask0 = mask0 and 0x100.inv()
                    continue
                }
                9 -> {
                    newsItem = consultationItemDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "newsItem",
                            "newsItem",
                            reader
                        )
                    mask0 = mask0 and 0x200.inv()
                    continue
                }
                10 -> {
                    questionItem = searchQuestionExpandItemDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "questionItem",
                            "questionItem",
                            reader
                        )
                    mask0 = mask0 and 0x400.inv()
                    continue
                }
                11 -> {
                    itemPosition = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "itemPosition",
                            "itemPosition",
                            reader
                        )
                    mask0 = mask0 and 0x800.inv()
                    continue
                }
                12 -> {
                    parentListSize = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "parentListSize",
                            "parentListSize",
                            reader
                        )
                    mask0 = mask0 and 0x1000.inv()
                    continue
                }
            }
        }
        reader.endObject()
        // Clearing all 13 low bits of -1 gives 0xFFFFE000, which means every property was present
        // and the direct constructor can be used. If only parentListSize was absent, bit 0x1000
        // stays set, the mask is 0xFFFFF000, and the reflective branch runs instead.
        return if (mask0 == 0xffffe000.toInt()) {
            // None of these !! can fail here, because a cleared bit means the local was assigned a
            // non-null value.
            ModuleData(
                record!!,
                chapterModuleIndex!!,
                hasMore!!,
                courseList!!,
                teacherList!!,
                newsList!!,
                folderMaterialList!!,
                chapterModuleList!!,
                materialItem!!,
                newsItem!!,
                questionItem!!,
                itemPosition!!,
                parentListSize!!
            )
        } else {
            // Looks up the constructor that takes the thirteen property types plus an Int mask and
            // the default-constructor marker, then stores it for later calls. The parameter list
            // must match ModuleData's declared constructor exactly, or getDeclaredConstructor
            // throws NoSuchMethodException.
            val constructor = this.constructorRef ?: ModuleData::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.java,
                Boolean::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                SearchMaterialItemData::class.java,
                ConsultationItemData::class.java,
                SearchQuestionExpandItemData::class.java,
                Int::class.java,
                Int::class.java,

                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Passing mask0 makes the constructor use its own default for each parameter whose bit
            // is still set; the trailing null fills the marker slot.
            constructor.newInstance(
                record,
                chapterModuleIndex,
                hasMore,
                courseList,
                teacherList,
                newsList,
                folderMaterialList,
                chapterModuleList,
                materialItem,
                newsItem,
                questionItem,
                itemPosition,
                parentListSize,

                mask0,
                null
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<ModuleData>? = null

    /**
     * Rejects a null value with NullPointerException. Otherwise it writes one object holding every
     * property in options order, using the same adapters that fromJson reads with.
     */
    override fun toJson(writer: JsonWriter, value_: ModuleData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("record")
        this.stringAdapter.toJson(writer, value_.record)
        writer.name("chapterModuleIndex")
        this.intAdapter.toJson(writer, value_.chapterModuleIndex)
        writer.name("hasMore")
        this.booleanAdapter.toJson(writer, value_.hasMore)
        writer.name("courseList")
        this.listOfCourseAdapter.toJson(writer, value_.courseList)
        writer.name("teacherList")
        this.listOfSearchTeacherAdapter.toJson(writer, value_.teacherList)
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

    /**
     * Returns a fixed label naming ModuleData, shown whenever the adapter itself is printed.
     */
    override fun toString(): String {
        return StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("ModuleData").append(')')
            .toString()
    }
}
