/*
 * Converts TaskLeading to and from a JSON object holding one taskBurialPointInfo key, handing the
 * nested value to an adapter obtained from Moshi. fromJson records in a mask whether that key
 * appeared. It then builds the object either directly or through the cached default-arguments
 * constructor. toJson always writes the key.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskLeadingJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TaskLeading>() {
    private val options: JsonReader.Options = JsonReader.Options.of("taskBurialPointInfo")

    private val taskBurialPointInfoAdapter: JsonAdapter<TaskBurialPointInfo> =
        moshi.adapter(TaskBurialPointInfo::class.java, emptySet(), "taskBurialPointInfo")

    @Volatile
    private var constructorRef: Constructor<TaskLeading>? = null

    /**
     * 33 is the exact length of GeneratedJsonAdapter(TaskLeading): 21 + 11 + 1 characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TaskLeading").append(')')
    }

    override fun fromJson(reader: JsonReader): TaskLeading {
        var taskBurialPointInfo: TaskBurialPointInfo? = null
        // Bit 0 stands for taskBurialPointInfo and is cleared once that key is read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    // Only an absent key gets the default.
                    taskBurialPointInfo = taskBurialPointInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("taskBurialPointInfo", "taskBurialPointInfo",
                                reader)
                    mask = mask and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means the key was present. For an input of {}, the mask stays -1, so the
        // reflective constructor receives null with bit 0 set and uses the TaskBurialPointInfo()
        // default that TaskLeading declares.
        return if (mask == 0xfffffffe.toInt()) {
            TaskLeading(
                taskBurialPointInfo = taskBurialPointInfo!!
            )
        } else {
            val localConstructor: Constructor<TaskLeading> = this.constructorRef ?:
            TaskLeading::class.java.getDeclaredConstructor(TaskBurialPointInfo::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                taskBurialPointInfo,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TaskLeading?): Unit = if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    } else {
        writer.beginObject()
        writer.name("taskBurialPointInfo")
        taskBurialPointInfoAdapter.toJson(writer, value_.taskBurialPointInfo)
        writer.endObject()
        Unit
    }
}
