/*
 * Converts TodayPlanResData to and from a JSON object through Moshi, using one adapter per field
 * type built once in the constructor. fromJson matches keys against a prebuilt option table, keeps
 * each value in a local and clears a mask bit for each defaulted parameter it sees. If all of
 * those were seen it calls the primary constructor; otherwise it calls a cached Kotlin defaults
 * constructor, found by reflection, that fills in the rest. toJson writes all six keys in a fixed
 * order. Option indices, when branches, mask bits and constructor parameters must stay in step.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TodayPlanResDataJsonAdapter(moshi: Moshi) : JsonAdapter<TodayPlanResData>() {
    /**
     * Shared by anchor and todayAnchor, both when reading and when writing.
     */
    private val anchorAdapter: JsonAdapter<TodayPlanAnchor>
    @Volatile
    private var constructorRef: Constructor<TodayPlanResData>? = null
    private val extAdapter: JsonAdapter<TodayPlanInfoExt>
    private val integerAdapter: JsonAdapter<Int>
    private val options: JsonReader.Options
    private val studyPlanAdapter: JsonAdapter<TodayPlanInfo>
    private val booleanAdapter: JsonAdapter<Boolean>

    init {
        // Each name's position here is the index selectName returns, so this order decides which
        // when branch below handles which key.
        val rawItems = arrayOf(
            "unlockPlanOfDayWarnSize",
            "anchor",
            "todayAnchor",
            "studyPlan",
            "ext",
            "refreshAll"
        )
        val of = JsonReader.Options.of(*rawItems)
        this.options = of
        // The third argument is the property name, which Moshi puts into error messages about this
        // adapter.
        val adapter = moshi.adapter<Int>(
            Int::class.java,
            emptySet(),
            "unlockPlanOfDayWarnSize"
        )
        this.integerAdapter = adapter
        val adapter2 = moshi.adapter<TodayPlanAnchor>(
            TodayPlanAnchor::class.java,
            emptySet(),
            "anchor"
        )
        this.anchorAdapter = adapter2
        val adapter3 = moshi.adapter<TodayPlanInfo>(
            TodayPlanInfo::class.java,
            emptySet(),
            "studyPlan"
        )
        this.studyPlanAdapter = adapter3
        val adapter4 = moshi.adapter<TodayPlanInfoExt>(
            TodayPlanInfoExt::class.java,
            emptySet(),
            "ext"
        )
        this.extAdapter = adapter4
        val adapter5 = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "refreshAll")
        this.booleanAdapter = adapter5
    }

    override fun fromJson(reader: JsonReader): TodayPlanResData {
        var constructor: Constructor<TodayPlanResData>
        reader.beginObject()
        // Starts with every bit set. Reading a defaulted parameter clears its bit: 1 for
        // unlockPlanOfDayWarnSize, 4 for todayAnchor, 16 for ext, 32 for refreshAll. anchor and
        // studyPlan never clear a bit because they are required and checked after the loop.
        var mask = -1
        // These starting values are placeholders. When a key is absent its bit stays set and the
        // defaults constructor supplies the value instead.
        var unlockPlanOfDayWarnSize: Int? = 0
        var anchor: TodayPlanAnchor? = null
        var todayAnchor: TodayPlanAnchor? = null
        var studyPlan: TodayPlanInfo? = null
        var ext: TodayPlanInfoExt? = null
        var refreshAll: Boolean? = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any known key throws via unexpectedNull rather
                    // than falling back to a default. A key repeated in the object keeps its last
                    // value.
                    val fromJson = this.integerAdapter.fromJson(reader)
                    if (fromJson != null) {
                        unlockPlanOfDayWarnSize = Integer.valueOf(fromJson.toInt())
                        mask = mask and 1.inv()
                    } else {
                        throw Util.unexpectedNull(
                            "unlockPlanOfDayWarnSize",
                            "unlockPlanOfDayWarnSize",
                            reader
                        )
                    }
                }
                1 -> {
                    anchor = this.anchorAdapter.fromJson(reader)
                    if (anchor == null) {
                        throw Util.unexpectedNull("anchor", "anchor", reader)
                    }
                }
                2 -> {
                    todayAnchor = this.anchorAdapter.fromJson(reader)
                    if (todayAnchor == null) {
                        throw Util.unexpectedNull("todayAnchor", "todayAnchor", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    studyPlan = this.studyPlanAdapter.fromJson(reader)
                    if (studyPlan == null) {
                        throw Util.unexpectedNull("studyPlan", "studyPlan", reader)
                    }
                }
                4 -> {
                    ext = this.extAdapter.fromJson(reader)
                    if (ext == null) {
                        throw Util.unexpectedNull("ext", "ext", reader)
                    }
                    mask = mask and 16.inv()
                }
                5 -> {
                    val fromJson = this.booleanAdapter.fromJson(reader)
                    if (fromJson != null) {
                        refreshAll = fromJson
                        mask = mask and 32.inv()
                    } else {
                        throw Util.unexpectedNull("refreshAll", "refreshAll", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A cleared bit marks a parameter with a default value that was read; -54 means all of them were read
        if (mask == -54) {
            if (anchor != null) {
                if (studyPlan != null) {
                    // These !! calls cannot fail here: each value was set non-null when its bit
                    // was cleared, and unlockPlanOfDayWarnSize and refreshAll start non-null.
                    return TodayPlanResData(unlockPlanOfDayWarnSize!!, anchor, todayAnchor!!, studyPlan,
                        ext!!, refreshAll!!
                    )
                }
                throw Util.missingProperty("studyPlan", "studyPlan", reader)
            }
            throw Util.missingProperty("anchor", "anchor", reader)
        }
        // Reached when any defaulted key was absent. For example, a payload with only anchor and
        // studyPlan leaves mask at -1, so all four defaulted parameters take the class's defaults.
        val constructor2 = this.constructorRef
        if (constructor2 == null) {
            // The parameter list mirrors the Kotlin defaults constructor: the six properties in
            // order, then the int mask, then the marker. A mismatch makes getDeclaredConstructor
            // throw NoSuchMethodException.
            constructor = TodayPlanResData::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                TodayPlanAnchor::class.java,
                TodayPlanAnchor::class.java,
                TodayPlanInfo::class.java,
                TodayPlanInfoExt::class.java,
                Boolean::class.javaPrimitiveType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
        } else {
            constructor = constructor2
        }
        // The ?: checks run while the arguments are built, before newInstance, so a missing anchor
        // or studyPlan throws missingProperty. An empty object {} fails here on anchor. The
        // trailing null fills the marker slot, and the mask tells the constructor which arguments
        // to replace with defaults.
        return constructor.newInstance(unlockPlanOfDayWarnSize, anchor ?: throw Util.missingProperty("anchor", "anchor", reader), todayAnchor, studyPlan ?: throw Util.missingProperty("studyPlan", "studyPlan", reader), ext, refreshAll, Integer.valueOf(mask), null)
    }

    override fun toJson(writer: JsonWriter, value: TodayPlanResData?) {
        if (value == null) {
            // Wrapping this adapter with nullSafe() writes JSON null instead of reaching this
            // throw.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every key is written, defaulted ones included, so the output always carries all six
            // fields in this order.
            writer.beginObject()
            writer.name("unlockPlanOfDayWarnSize")
            this.integerAdapter.toJson(writer, Integer.valueOf(value.unlockPlanOfDayWarnSize))
            writer.name("anchor")
            this.anchorAdapter.toJson(writer, value.anchor)
            writer.name("todayAnchor")
            this.anchorAdapter.toJson(writer, value.todayAnchor)
            writer.name("studyPlan")
            this.studyPlanAdapter.toJson(writer, value.studyPlan)
            writer.name("ext")
            this.extAdapter.toJson(writer, value.ext)
            writer.name("refreshAll")
            this.booleanAdapter.toJson(writer, value.refreshAll)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // Capacity 38 is the exact result length: 21 for the prefix, 16 for the class name and 1
        // for the closing parenthesis.
        val sb = StringBuilder(38)
        sb.append("GeneratedJsonAdapter(")
        sb.append("TodayPlanResData")
        sb.append(')')
        return sb.toString()
    }
}
