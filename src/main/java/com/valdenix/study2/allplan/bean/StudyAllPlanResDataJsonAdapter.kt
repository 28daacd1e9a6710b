/*
 * Converts between JSON objects and StudyAllPlanResData with Moshi, handing each of the five
 * fields to its own adapter taken from the Moshi instance at construction. Reading walks the
 * object's keys and records in a bitmask which fields appeared. It then picks either the plain
 * constructor or a reflective constructor that applies defaults, and that constructor is looked up
 * once and cached. Writing emits all five fields in a fixed order.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [StudyAllPlanResData].
 */
internal class StudyAllPlanResDataJsonAdapter(moshi: Moshi) : JsonAdapter<StudyAllPlanResData>() {

    /**
     * Key order here fixes the indices selectName returns, and the when branches in fromJson match
     * them by position, so reordering names without the branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("taskProgress", "pageInfo",
            "allDayList", "ext", "refreshAll")

    private val taskProgressAdapter: JsonAdapter<StudyAllPlanProgress> =
            moshi.adapter(StudyAllPlanProgress::class.java, emptySet(), "taskProgress")

    private val pageInfoAdapter: JsonAdapter<StudyAllPlanPageInfo> =
            moshi.adapter(StudyAllPlanPageInfo::class.java, emptySet(), "pageInfo")

    /**
     * The element type is given as a parameterized List type so Moshi resolves an adapter for
     * StudyAllPlanDayInfo elements rather than for a raw List.
     */
    private val allDayListAdapter: JsonAdapter<List<StudyAllPlanDayInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    StudyAllPlanDayInfo::class.java), emptySet(), "allDayList")

    private val extAdapter: JsonAdapter<StudyAllPlanExt> =
            moshi.adapter(StudyAllPlanExt::class.java, emptySet(), "ext")

    private val refreshAllAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "refreshAll")

    /**
     * Caches the reflective constructor; volatile makes a lookup done on one thread visible to
     * others, and a race at worst repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StudyAllPlanResData>? = null

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("StudyAllPlanResData").append(')')
        }

    override fun fromJson(reader: JsonReader): StudyAllPlanResData {
        var taskProgress: StudyAllPlanProgress? = null
        var pageInfo: StudyAllPlanPageInfo? = null
        var allDayList: List<StudyAllPlanDayInfo>? = null
        var ext: StudyAllPlanExt? = null
        var refreshAll: Boolean = false
        // All 32 bits start set, and each field read clears its own bit (0x1 for taskProgress up
        // to 0x10 for refreshAll), so a bit still set marks a field absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any field throws instead of being stored; only a
                    // missing key leaves a field to its default.
                    taskProgress = taskProgressAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("taskProgress", "taskProgress", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    pageInfo = pageInfoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pageInfo", "pageInfo", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    allDayList = allDayListAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("allDayList", "allDayList", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    ext = extAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("ext", "ext", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    refreshAll = refreshAllAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshAll",
                            "refreshAll", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // selectName returns -1 for a key not in options without consuming the name,
                    // so both the name and its value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all five keys were seen, the low five bits are clear: -1 with 0x1F cleared equals
        // 0xffffffe0, and the primary constructor receives every value.
        return if (mask0 == 0xffffffe0.toInt()) {
            StudyAllPlanResData(
                    taskProgress = taskProgress!!,
                    pageInfo = pageInfo!!,
                    allDayList = allDayList!!,
                    ext = ext!!,
                    refreshAll = refreshAll
            )
        } else {
            // Otherwise the constructor that takes an extra Int mask and a marker is used, and
            // each set bit makes the matching parameter take its declared default. For example,
            // with only taskProgress and refreshAll present, mask0 is 0xffffffee, so pageInfo,
            // allDayList and ext get defaults in place of the nulls passed for them.
            val localConstructor = this.constructorRef ?: StudyAllPlanResData::class.java.getDeclaredConstructor(
                    StudyAllPlanProgress::class.java,
                    StudyAllPlanPageInfo::class.java,
                    List::class.java,
                    StudyAllPlanExt::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                    taskProgress,
                    pageInfo,
                    allDayList,
                    ext,
                    refreshAll,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StudyAllPlanResData?) {
        // A null value is rejected rather than written as JSON null; a nullSafe wrapper deals with
        // null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, in the same order as the options keys, whatever its value.
        writer.beginObject()
        writer.name("taskProgress")
        taskProgressAdapter.toJson(writer, value_.taskProgress)
        writer.name("pageInfo")
        pageInfoAdapter.toJson(writer, value_.pageInfo)
        writer.name("allDayList")
        allDayListAdapter.toJson(writer, value_.allDayList)
        writer.name("ext")
        extAdapter.toJson(writer, value_.ext)
        writer.name("refreshAll")
        refreshAllAdapter.toJson(writer, value_.refreshAll)
        writer.endObject()
    }
}
