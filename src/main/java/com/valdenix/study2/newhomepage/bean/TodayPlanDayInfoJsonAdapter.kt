/*
 * Reads and writes TodayPlanDayInfo as a JSON object with twenty named fields through Moshi.
 * fromJson matches each incoming name against a fixed options table and decodes the value with one
 * of four shared adapters. It rejects explicit nulls and clears one bit of mask0 for each field it
 * reads. When all twenty bits are cleared it calls the primary constructor. Otherwise it finds and
 * caches the Kotlin defaults constructor by reflection and passes it the mask, so absent fields
 * take the class's own defaults. toJson writes all twenty fields in the same fixed order, so its
 * output, read back here, names every field.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Looks up its four value adapters when it is constructed, so an adapter Moshi cannot supply fails
 * when this class is created rather than during parsing.
 */
class TodayPlanDayInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TodayPlanDayInfo>() {
    /**
     * The position of each name here is both the index selectName returns and the bit it clears in
     * mask0. For example, "year" is index 5, so it goes to branch 5 and clears bit 1 shl 5 = 32.
     * Reordering this list without changing the when branches and the constructor argument order
     * would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stageIdx",
            "weekIdx", "dayOfWeekIdx", "dayOfWeek", "dayOfWeekDesc", "year", "month",
            "monthDesc", "dayOfMonth", "dayOfMonthDesc", "date", "hasTask", "finishStatus",
            "lockStatus", "taskList", "isLoadTaskList", "noTaskTips", "isSelected", "isExpanded",
            "loadingFailed")

    /**
     * One Int adapter serves all seven Int fields, even though it was requested under the name
     * stageIdx; Int::class.javaPrimitiveType asks Moshi for the primitive int adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "stageIdx")

    /**
     * Shared by the five String fields: dayOfWeekDesc, monthDesc, dayOfMonthDesc, date and
     * noTaskTips.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "dayOfWeekDesc")

    /**
     * Shared by the seven Boolean fields, from hasTask through loadingFailed.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "hasTask")

    /**
     * Built for the parameterized type List<TodayPlanTaskInfo>, so each element is read and
     * written by whatever adapter Moshi holds for TodayPlanTaskInfo.
     */
    private val taskListAdapter: JsonAdapter<List<TodayPlanTaskInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            TodayPlanTaskInfo::class.java), emptySet(), "taskList")

    @Volatile
    private var constructorRef: Constructor<TodayPlanDayInfo>? = null

    /**
     * The capacity 38 equals the length of the finished text
     * GeneratedJsonAdapter(TodayPlanDayInfo), so the builder never grows.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TodayPlanDayInfo").append(')')
    }

    /**
     * Reads one JSON object in which names may come in any order. A repeated name overwrites the
     * earlier value, and unknown names are skipped. Any field given as JSON null throws instead of
     * falling back to its default.
     */
    override fun fromJson(reader: JsonReader): TodayPlanDayInfo {
        // These starting values are only placeholders: a field left unread keeps its bit set in
        // mask0, and the defaults constructor ignores the placeholder and substitutes the class's
        // own default.
        var stageIdx: Int? = 0
        var weekIdx: Int? = 0
        var dayOfWeekIdx: Int? = 0
        var dayOfWeek: Int? = 0
        var dayOfWeekDesc: String? = null
        var year: Int? = 0
        var month: Int? = 0
        var monthDesc: String? = null
        var dayOfMonth: Int? = 0
        var dayOfMonthDesc: String? = null
        var date: String? = null
        var hasTask: Boolean? = false
        var finishStatus: Boolean? = false
        var lockStatus: Boolean? = false
        var taskList: List<TodayPlanTaskInfo>? = null
        var isLoadTaskList: Boolean? = false
        var noTaskTips: String? = null
        var isSelected: Boolean? = false
        var isExpanded: Boolean? = false
        var loadingFailed: Boolean? = false
        // A bit still set in mask0 means that property was absent and takes its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a matching options entry, or -1 without consuming
            // the name for any other name, which is why the last branch calls skipName.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here is rejected with the exception Util.unexpectedNull builds
                    // from the property name, the JSON name and the reader's path.
                    stageIdx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stageIdx", 
                            "stageIdx", reader)
                    // Clearing bit 0 marks stageIdx as present. Each later branch clears the bit
                    // equal to its own index, and a repeated name clears an already cleared bit
                    // with no further effect.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    weekIdx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weekIdx", 
                            "weekIdx", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    dayOfWeekIdx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayOfWeekIdx", 
                            "dayOfWeekIdx", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    dayOfWeek = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayOfWeek", 
                            "dayOfWeek", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    dayOfWeekDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayOfWeekDesc", 
                            "dayOfWeekDesc", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    year = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year",
                            reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    month = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month", "month",
                            reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    monthDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monthDesc", 
                            "monthDesc", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    dayOfMonth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayOfMonth", 
                            "dayOfMonth", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    dayOfMonthDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayOfMonthDesc", 
                            "dayOfMonthDesc", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
                            reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    hasTask = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasTask",
                            "hasTask", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    finishStatus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finishStatus",
                            "finishStatus", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }

                13 -> {
                    lockStatus = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lockStatus",
                            "lockStatus", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    // An explicit null taskList is rejected like any other field; only a missing
                    // taskList falls back to the class default.
                    taskList = taskListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskList",
                            "taskList", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    isLoadTaskList = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoadTaskList",
                            "isLoadTaskList", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    noTaskTips = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noTaskTips",
                            "noTaskTips", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected",
                            "isSelected", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    isExpanded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExpanded",
                            "isExpanded", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    loadingFailed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loadingFailed",
                            "loadingFailed", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the value after skipName has dropped the name, which
                    // leaves the reader at the next name for hasNext.
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace; after it, mask0 alone decides which constructor
        // builds the result.
        reader.endObject()
        // 0xfff00000 has exactly the low 20 bits clear, so equality means each of the twenty
        // options was read at least once. Each variable was then either assigned a non-null value
        // or the method threw, so the casts below cannot fail.
        if (mask0 == 0xfff00000.toInt()) {
            // Every property was present, so the primary constructor can be used.
            return TodayPlanDayInfo(
                stageIdx = stageIdx as Int,
                weekIdx = weekIdx as Int,
                dayOfWeekIdx = dayOfWeekIdx as Int,
                dayOfWeek = dayOfWeek as Int,
                dayOfWeekDesc = dayOfWeekDesc as String,
                year = year as Int,
                month = month as Int,
                monthDesc = monthDesc as String,
                dayOfMonth = dayOfMonth as Int,
                dayOfMonthDesc = dayOfMonthDesc as String,
                date = date as String,
                hasTask = hasTask as Boolean,
                finishStatus = finishStatus as Boolean,
                lockStatus = lockStatus as Boolean,
                taskList = taskList as List<TodayPlanTaskInfo>,
                isLoadTaskList = isLoadTaskList as Boolean,
                noTaskTips = noTaskTips as String,
                isSelected = isSelected as Boolean,
                isExpanded = isExpanded as Boolean,
                loadingFailed = loadingFailed as Boolean
            )
        }
        // Some properties are missing: call the synthetic defaults constructor with the mask.
        val localConstructor: Constructor<TodayPlanDayInfo> = this.constructorRef
                ?: TodayPlanDayInfo::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // Arguments follow the parameter types given to getDeclaredConstructor: first the twenty
        // field values in declaration order, then mask0 for the Int mask slot and null for the
        // DEFAULT_CONSTRUCTOR_MARKER slot. Fields whose bits are still set are passed as their
        // placeholders and are replaced with defaults inside the constructor.
        return localConstructor.newInstance(
            stageIdx,
            weekIdx,
            dayOfWeekIdx,
            dayOfWeek,
            dayOfWeekDesc,
            year,
            month,
            monthDesc,
            dayOfMonth,
            dayOfMonthDesc,
            date,
            hasTask,
            finishStatus,
            lockStatus,
            taskList,
            isLoadTaskList,
            noTaskTips,
            isSelected,
            isExpanded,
            loadingFailed,
            mask0,
            null
        )
    }

    /**
     * Writes every field unconditionally, including fields that hold default values, in the same
     * order as the options table.
     */
    override fun toJson(writer: JsonWriter, value_: TodayPlanDayInfo?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("stageIdx")
        intAdapter.toJson(writer, value_.stageIdx)
        writer.name("weekIdx")
        intAdapter.toJson(writer, value_.weekIdx)
        writer.name("dayOfWeekIdx")
        intAdapter.toJson(writer, value_.dayOfWeekIdx)
        writer.name("dayOfWeek")
        intAdapter.toJson(writer, value_.dayOfWeek)
        writer.name("dayOfWeekDesc")
        stringAdapter.toJson(writer, value_.dayOfWeekDesc)
        writer.name("year")
        intAdapter.toJson(writer, value_.year)
        writer.name("month")
        intAdapter.toJson(writer, value_.month)
        writer.name("monthDesc")
        stringAdapter.toJson(writer, value_.monthDesc)
        writer.name("dayOfMonth")
        intAdapter.toJson(writer, value_.dayOfMonth)
        writer.name("dayOfMonthDesc")
        stringAdapter.toJson(writer, value_.dayOfMonthDesc)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.name("hasTask")
        booleanAdapter.toJson(writer, value_.hasTask)
        writer.name("finishStatus")
        booleanAdapter.toJson(writer, value_.finishStatus)
        writer.name("lockStatus")
        booleanAdapter.toJson(writer, value_.lockStatus)
        writer.name("taskList")
        // The list adapter writes a JSON array and delegates each element to the TodayPlanTaskInfo
        // adapter.
        taskListAdapter.toJson(writer, value_.taskList)
        writer.name("isLoadTaskList")
        booleanAdapter.toJson(writer, value_.isLoadTaskList)
        writer.name("noTaskTips")
        stringAdapter.toJson(writer, value_.noTaskTips)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.name("isExpanded")
        booleanAdapter.toJson(writer, value_.isExpanded)
        writer.name("loadingFailed")
        booleanAdapter.toJson(writer, value_.loadingFailed)
        writer.endObject()
    }
}
