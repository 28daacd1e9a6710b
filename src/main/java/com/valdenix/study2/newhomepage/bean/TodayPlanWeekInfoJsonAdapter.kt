/*
 * Converts TodayPlanWeekInfo to and from a JSON object with six keys, delegating each value to a
 * Moshi adapter resolved once at construction. While reading, it records in a bit mask which keys
 * appeared. If all six appeared, it calls the primary constructor; otherwise it calls the Kotlin
 * default-arguments constructor by reflection and caches that lookup in constructorRef. Writing
 * always emits all six keys in the same order, and a key whose value is JSON null is rejected
 * rather than defaulted.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayPlanWeekInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TodayPlanWeekInfo>() {
    /**
     * The position of each name here is the index selectName returns below, so reordering this
     * list must be matched in the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("weekIdx", "weekDesc",
        "month", "monthDesc", "dayInfoList", "isSelected")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "weekIdx")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "weekDesc")

    private val dayInfoListAdapter: JsonAdapter<List<TodayPlanDayInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TodayPlanDayInfo::class.java),
        emptySet(), "dayInfoList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isSelected")

    // Cached synthetic constructor taking the defaults mask
    @Volatile
    private var constructorRef: Constructor<TodayPlanWeekInfo>? = null

    /**
     * Capacity 39 is the exact length of the built text: 21 prefix characters, 17 for the class
     * name and one closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("TodayPlanWeekInfo").append(')') }

    override fun fromJson(reader: JsonReader): TodayPlanWeekInfo {
        var weekIdx: Int? = 0
        var weekDesc: String? = null
        var month: Int? = 0
        var monthDesc: String? = null
        var dayInfoList: List<TodayPlanDayInfo>? = null
        var isSelected: Boolean? = false
        // Starts with all 32 bits set; bit n is cleared when the key at options index n is read,
        // so a bit still set marks a parameter that takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    weekIdx = intAdapter.fromJson(reader)
                    if (weekIdx == null) {
                        // An explicit JSON null throws instead of falling back to the default;
                        // only an absent key gets the default.
                        throw Util.unexpectedNull("weekIdx", "weekIdx", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    weekDesc = stringAdapter.fromJson(reader)
                    if (weekDesc == null) {
                        throw Util.unexpectedNull("weekDesc", "weekDesc", reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    month = intAdapter.fromJson(reader)
                    if (month == null) {
                        throw Util.unexpectedNull("month", "month", reader)
                    }
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    monthDesc = stringAdapter.fromJson(reader)
                    if (monthDesc == null) {
                        throw Util.unexpectedNull("monthDesc", "monthDesc", reader)
                    }
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    dayInfoList = dayInfoListAdapter.fromJson(reader)
                    if (dayInfoList == null) {
                        throw Util.unexpectedNull("dayInfoList", "dayInfoList", reader)
                    }
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    isSelected = booleanAdapter.fromJson(reader)
                    if (isSelected == null) {
                        throw Util.unexpectedNull("isSelected", "isSelected", reader)
                    }
                    mask0 = mask0 and (0x20.inv())
                }
                else -> Unit
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the six low bits cleared, meaning every key was read; a repeated
        // key keeps its bit cleared and its last value wins.
        if (mask0 == 0xffffffc0.toInt()) {
        	return TodayPlanWeekInfo(
                weekIdx!!,
                weekDesc!!,
                month!!,
                monthDesc!!,
                dayInfoList!!,
                isSelected!!
            )
        } else {
            // Example: input with only weekIdx and month gives mask0 = -1 and ~1 and ~4 =
            // 0xfffffffa, so the bits for weekDesc, monthDesc, dayInfoList and isSelected stay set
            // and those parameters take their defaults. Concurrent first calls may each look up
            // the constructor; whichever stores last is kept.
            val localConstructor = this.constructorRef ?:
                    TodayPlanWeekInfo::class.java.getDeclaredConstructor(Int::class.java,
                            String::class.java,
                            Int::class.java,
                            String::class.java,
                            List::class.java,
                            Boolean::class.java,
                            Int::class.java,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments for unread keys are still passed (null or the initial 0 or false), and the
            // synthetic constructor replaces those whose mask bit is set; the final null fills the
            // marker parameter.
            return localConstructor.newInstance(
                weekIdx,
                weekDesc,
                month,
                monthDesc,
                dayInfoList,
                isSelected,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TodayPlanWeekInfo?) {
        // Nulls are refused here; callers that need them go through nullSafe(), which handles null
        // before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("weekIdx")
        intAdapter.toJson(writer, value_.weekIdx)
        writer.name("weekDesc")
        stringAdapter.toJson(writer, value_.weekDesc)
        writer.name("month")
        intAdapter.toJson(writer, value_.month)
        writer.name("monthDesc")
        stringAdapter.toJson(writer, value_.monthDesc)
        writer.name("dayInfoList")
        dayInfoListAdapter.toJson(writer, value_.dayInfoList)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.endObject()
    }
}
