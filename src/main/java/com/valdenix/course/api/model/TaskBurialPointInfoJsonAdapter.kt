/*
 * Converts TaskBurialPointInfo to and from a JSON object of six string fields. fromJson matches
 * names against a prebuilt options table and records which fields appeared in a bitmask. When all
 * six appeared it calls the plain constructor. Otherwise it calls a reflected defaults
 * constructor, cached in constructorRef, which fills in the missing ones. toJson writes every
 * field back out in one fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for [TaskBurialPointInfo].
 */
class TaskBurialPointInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TaskBurialPointInfo>() {
    /**
     * Each name's position here is the index that selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "taskNumber",
        "taskType",
        "taskSubType",
        "taskStatus",
        "exposureEventId",
        "tapEventId",
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "taskNumber")

    /**
     * The defaults constructor is looked up once and then reused; volatile makes the stored
     * reference visible to other threads sharing this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<TaskBurialPointInfo>? = null

    override fun fromJson(reader: JsonReader): TaskBurialPointInfo {
        reader.beginObject()
        // Each set bit marks a field that was absent and must take its default value.
        var mask = -1
        var taskNumber: String? = null
        var taskType: String? = null
        var taskSubType: String? = null
        var taskStatus: String? = null
        var exposureEventId: String? = null
        var tapEventId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra JSON
                    // fields do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default, because
                    // only an absent key gets the default; a repeated key simply overwrites the
                    // earlier value.
                    taskNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("taskNumber", "taskNumber", reader)
                    // Clearing bit 0 (value 1) marks taskNumber as present; the later branches
                    // clear bits 1 to 5 using 2, 4, 8, 16 and 32.
                    mask = mask and 1.inv()
                }
                1 -> {
                    taskType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("taskType", "taskType", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    taskSubType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("taskSubType", "taskSubType", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    taskStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("taskStatus", "taskStatus", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    exposureEventId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("exposureEventId", "exposureEventId", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    tapEventId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tapEventId", "tapEventId", reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.endObject()
        // The mask starts at -1, and clearing its low six bits gives -64, which means every field
        // was read and each local is non-null, so the casts below cannot fail.
        if (mask == -64) {
            return TaskBurialPointInfo(
                taskNumber = taskNumber as String,
                taskType = taskType as String,
                taskSubType = taskSubType as String,
                taskStatus = taskStatus as String,
                exposureEventId = exposureEventId as String,
                tapEventId = tapEventId as String,
            )
        }
        // The looked-up signature is the six strings, then the int mask, then the marker. For
        // example, if only taskNumber and taskType arrive, the mask is -1 with bits 1 and 2
        // cleared, which is -4, so the other four fields get their defaults.
        val ctor = constructorRef ?: TaskBurialPointInfo::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Absent fields are passed as null and replaced according to the set bits in mask; the
        // trailing null fills the marker parameter.
        return ctor.newInstance(
            taskNumber,
            taskType,
            taskSubType,
            taskStatus,
            exposureEventId,
            tapEventId,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaskBurialPointInfo?) {
        // A null object is rejected here; wrapping the adapter with nullSafe is what lets null be
        // written.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("taskNumber")
        stringAdapter.toJson(writer, value_.taskNumber)
        writer.name("taskType")
        stringAdapter.toJson(writer, value_.taskType)
        writer.name("taskSubType")
        stringAdapter.toJson(writer, value_.taskSubType)
        writer.name("taskStatus")
        stringAdapter.toJson(writer, value_.taskStatus)
        writer.name("exposureEventId")
        stringAdapter.toJson(writer, value_.exposureEventId)
        writer.name("tapEventId")
        stringAdapter.toJson(writer, value_.tapEventId)
        writer.endObject()
    }

    /**
     * Identifies the adapter by the model it handles, for debugging output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(" + "TaskBurialPointInfo" + ")"
}
