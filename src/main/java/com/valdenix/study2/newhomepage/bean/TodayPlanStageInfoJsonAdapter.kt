/*
 * Converts TodayPlanStageInfo to and from a JSON object through Moshi, with int, string, boolean
 * and list adapters built once in the constructor. fromJson reads each known key into a local and
 * clears that parameter's bit in a mask. Because all five parameters have defaults, a missing key
 * never fails. The mask then chooses between the primary constructor and a cached Kotlin defaults
 * constructor found by reflection. toJson writes all five keys back in a fixed order.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayPlanStageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TodayPlanStageInfo>() {
    @Volatile
    private var constructorRef: Constructor<TodayPlanStageInfo>? = null
    private val intAdapter: JsonAdapter<Int>
    private val listOfTodayPlanWeekInfoAdapter: JsonAdapter<List<TodayPlanWeekInfo>>
    private val options: JsonReader.Options
    /**
     * Serves both stageIdxDesc and stageTitle.
     */
    private val stringAdapter: JsonAdapter<String>
    private val booleanAdapter: JsonAdapter<Boolean>

    init {
        // Each name's position is the index selectName returns and must match the when branches
        // below. weekInfoList is the JSON key for the property weakInfoList.
        val rawItems = arrayOf(
            "stageIdx",
            "stageIdxDesc",
            "stageTitle",
            "weekInfoList",
            "isSelected"
        )
        val of = JsonReader.Options.of(*rawItems)
        this.options = of
        val adapter = moshi.adapter<Int>(
            Int::class.java,
            emptySet(),
            "stageIdx"
        )
        this.intAdapter = adapter
        val adapter2 = moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "stageIdxDesc"
        )
        this.stringAdapter = adapter2
        // The parameterized List<TodayPlanWeekInfo> type makes Moshi build a list adapter that
        // passes each element through the TodayPlanWeekInfo adapter.
        val adapter3 = moshi.adapter<List<TodayPlanWeekInfo>>(
            Types.newParameterizedType(
                List::class.java,
                TodayPlanWeekInfo::class.java
            ),
            emptySet(),
            "weakInfoList"
        )
        this.listOfTodayPlanWeekInfoAdapter = adapter3
        val adapter4 = moshi.adapter<Boolean>(
            Boolean::class.java,
            emptySet(),
            "isSelected"
        )
        this.booleanAdapter = adapter4
    }

    override fun fromJson(reader: JsonReader): TodayPlanStageInfo {
        var constructor: Constructor<TodayPlanStageInfo>
        reader.beginObject()
        // Bits 1, 2, 4, 8 and 16 belong to stageIdx, stageIdxDesc, stageTitle, weakInfoList and
        // isSelected in that order, and reading a key clears its bit.
        var mask = -1
        // Placeholders only: an unread key leaves its bit set, and the defaults constructor then
        // replaces whatever is passed in that slot.
        var stageIdx: Int? = 0
        var stageIdxDesc: String? = null
        var stageTitle: String? = null
        var weakInfoList: List<TodayPlanWeekInfo>? = null
        var isSelected: Boolean? = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any known key throws via unexpectedNull instead of
                    // using the default. A repeated key keeps its last value.
                    val fromJson = this.intAdapter.fromJson(reader)
                    if (fromJson != null) {
                        stageIdx = Integer.valueOf(fromJson.toInt())
                        mask = mask and 1.inv()
                    } else {
                        throw Util.unexpectedNull("stageIdx", "stageIdx", reader)
                    }
                }
                1 -> {
                    stageIdxDesc = this.stringAdapter.fromJson(reader)
                    if (stageIdxDesc == null) {
                        throw Util.unexpectedNull("stageIdxDesc", "stageIdxDesc", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    stageTitle = this.stringAdapter.fromJson(reader)
                    if (stageTitle == null) {
                        throw Util.unexpectedNull("stageTitle", "stageTitle", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    weakInfoList = this.listOfTodayPlanWeekInfoAdapter.fromJson(reader)
                    if (weakInfoList == null) {
                        // The second name is the JSON key, so the error reports weekInfoList even
                        // though the property is weakInfoList.
                        throw Util.unexpectedNull("weakInfoList", "weekInfoList", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    val fromJson = this.booleanAdapter.fromJson(reader)
                    if (fromJson != null) {
                        isSelected = fromJson
                        mask = mask and 16.inv()
                    } else {
                        throw Util.unexpectedNull("isSelected", "isSelected", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A cleared bit marks a parameter with a default value that was read; -32 means all of them were read
        if (mask == -32) {
            return TodayPlanStageInfo(stageIdx!!, stageIdxDesc!!, stageTitle!!, weakInfoList!!, isSelected!!)
        }
        // Any absent key leads here. For example, {"stageTitle":"A"} leaves mask at -5, giving
        // stageIdx 0, an empty stageIdxDesc, an empty list and isSelected false. An empty object
        // leaves -1 and yields all defaults.
        val constructor2 = this.constructorRef
        if (constructor2 == null) {
            // Mirrors the defaults constructor: the five properties, with List erased to its raw
            // class, then the int mask and the marker.
            constructor = TodayPlanStageInfo::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
        } else {
            constructor = constructor2
        }
        // The trailing null fills the marker slot. The mask makes the constructor ignore the
        // placeholders in unread slots and use the class defaults.
        return constructor.newInstance(stageIdx, stageIdxDesc, stageTitle, weakInfoList, isSelected, Integer.valueOf(mask), null)
    }

    override fun toJson(writer: JsonWriter, value: TodayPlanStageInfo?) {
        if (value == null) {
            // Wrapping this adapter with nullSafe() writes JSON null instead of reaching this
            // throw.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // All five keys are always written. Writing isSelected lets the mutable selection flag
            // survive a round trip through this adapter.
            writer.beginObject()
            writer.name("stageIdx")
            this.intAdapter.toJson(writer, Integer.valueOf(value.stageIdx))
            writer.name("stageIdxDesc")
            this.stringAdapter.toJson(writer, value.stageIdxDesc)
            writer.name("stageTitle")
            this.stringAdapter.toJson(writer, value.stageTitle)
            writer.name("weekInfoList")
            this.listOfTodayPlanWeekInfoAdapter.toJson(writer, value.weakInfoList)
            writer.name("isSelected")
            this.booleanAdapter.toJson(writer, value.isSelected)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // Capacity 40 is the exact result length: 21 for the prefix, 18 for the class name and 1
        // for the closing parenthesis.
        val sb = StringBuilder(40)
        sb.append("GeneratedJsonAdapter(")
        sb.append("TodayPlanStageInfo")
        sb.append(')')
        return sb.toString()
    }
}
