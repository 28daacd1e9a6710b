/*
 * Reads and writes Task objects as JSON with Moshi, mapping ten named keys onto Task's constructor
 * parameters. Field adapters are fetched from the Moshi instance once, at construction, and reused
 * for every call. fromJson records in a bit mask which keys arrived, then builds Task in one of
 * two ways: directly when all ten keys were read, or through the cached reflective
 * default-arguments constructor when any were missing. toJson writes all ten keys back in one
 * fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Task>() {
    /**
     * Each name's index in this list is the case number that fromJson matches in its when block,
     * so reordering the names requires renumbering those cases to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "number", "icon",
        "timeFrame", "examType", "type", "status", "statusDesc", "button", "taskBurialPointInfo")

    /**
     * One String adapter serves all six string keys: title, number, icon, timeFrame, examType and
     * statusDesc.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val taskTypeAdapter: JsonAdapter<TaskType> =
        moshi.adapter(TaskType::class.java, emptySet(), "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

    private val buttonAdapter: JsonAdapter<Button> =
        moshi.adapter(Button::class.java, emptySet(), "button")

    private val taskBurialPointInfoAdapter: JsonAdapter<TaskBurialPointInfo> =
        moshi.adapter(TaskBurialPointInfo::class.java, emptySet(), "taskBurialPointInfo")

    @Volatile
    private var constructorRef: Constructor<Task>? = null

    /**
     * Capacity 26 is the exact length of GeneratedJsonAdapter(Task): 21 + 4 + 1 characters.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Task").append(')')
    }

    override fun fromJson(reader: JsonReader): Task {
        var title: String? = null
        var number: String? = null
        var icon: String? = null
        var timeFrame: String? = null
        var examType: String? = null
        var type: TaskType? = null
        // Starts at 0 rather than null because status is a primitive int parameter of the
        // reflective constructor, which cannot receive null when the key is absent.
        var status: Int? = 0
        var statusDesc: String? = null
        var button: Button? = null
        var taskBurialPointInfo: TaskBurialPointInfo? = null
        // Starts with all 32 bits set. Each key read clears its own bit, from title at bit 0 to
        // taskBurialPointInfo at bit 9. A bit still set marks a parameter left for its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key fails here through Util.unexpectedNull instead of
                    // reaching a non-null property. A repeated key simply overwrites the earlier
                    // value.
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                        "number", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                        reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    timeFrame = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("timeFrame", "timeFrame", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    examType = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("examType", "examType", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    type = taskTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    status = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    statusDesc = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("statusDesc", "statusDesc", reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    button = buttonAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("button", "button", reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    taskBurialPointInfo = taskBurialPointInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("taskBurialPointInfo", "taskBurialPointInfo",
                                reader)
                    mask = mask and 0x00000200.inv()
                }
                -1 -> {
                    // Unknown keys are discarded, the name first and then its whole value, so
                    // extra fields in the payload do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffc00 is -1 with the low ten bits cleared, meaning every key arrived, so the plain
        // constructor can take the values with !!.
        return if (mask == 0xfffffc00.toInt()) {
            Task(
                title = title!!,
                number = number!!,
                icon = icon!!,
                timeFrame = timeFrame!!,
                examType = examType!!,
                type = type!!,
                status = status!!,
                statusDesc = statusDesc!!,
                button = button!!,
                taskBurialPointInfo = taskBurialPointInfo!!
            )
        } else {
            // Example: if only icon was missing, the mask is 0xfffffc04. Bit 2 stays set, so
            // Kotlin's synthetic constructor fills that parameter from its default. It takes the
            // ten values, the mask and a DefaultConstructorMarker.
            val localConstructor: Constructor<Task> = this.constructorRef ?:
            Task::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, TaskType::class.java,
                Int::class.javaPrimitiveType, String::class.java, Button::class.java,
                TaskBurialPointInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                title,
                number,
                icon,
                timeFrame,
                examType,
                type,
                status,
                statusDesc,
                button,
                taskBurialPointInfo,
                mask,
                null
            )
        }
    }

    /**
     * A null Task is rejected rather than written as JSON null. Callers that need nulls wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Task?): Unit = if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
        // Every property is written, including ones that came from defaults, so the output always
        // carries all ten keys.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("timeFrame")
        stringAdapter.toJson(writer, value_.timeFrame)
        writer.name("examType")
        stringAdapter.toJson(writer, value_.examType)
        writer.name("type")
        taskTypeAdapter.toJson(writer, value_.type)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("statusDesc")
        stringAdapter.toJson(writer, value_.statusDesc)
        writer.name("button")
        buttonAdapter.toJson(writer, value_.button)
        writer.name("taskBurialPointInfo")
        taskBurialPointInfoAdapter.toJson(writer, value_.taskBurialPointInfo)
        writer.endObject()
        Unit
    }
}
