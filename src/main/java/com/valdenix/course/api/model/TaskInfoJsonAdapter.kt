/*
 * Converts TaskInfo to and from JSON objects with Moshi, delegating each property to an adapter
 * obtained once from the Moshi instance at construction. Reading collects properties into nullable
 * locals and records in a bit mask which ones were seen. It then builds the object through the
 * primary constructor, or, when some are missing, through a reflected constructor that fills
 * omitted properties with their declared defaults. Writing emits all eleven properties in a fixed
 * order, so its output takes the primary-constructor path when read back.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TaskInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaskInfo>() {
    /**
     * Position in this list is both the index selectName returns and the bit cleared in fromJson,
     * e.g. clazzNumber is index 7 and bit 0x80, so reordering it means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "descPre",
        "descMid", "descSuf", "label", "title", "number", "clazzNumber", "teacherList",
        "taskList", "button")

    /**
     * Shared by all seven String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "icon")

    private val labelAdapter: JsonAdapter<Label> = moshi.adapter(Label::class.java, emptySet(),
        "label")

    private val listOfTeacherAdapter: JsonAdapter<List<Teacher>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Teacher::class.java),
        emptySet(), "teacherList")

    private val listOfTaskAdapter: JsonAdapter<List<Task>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Task::class.java), emptySet(),
        "taskList")

    private val buttonAdapter: JsonAdapter<Button> = moshi.adapter(Button::class.java, emptySet(),
        "button")

    /**
     * Filled lazily by fromJson on the first read that lacks some property; volatile so other
     * threads see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TaskInfo>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("TaskInfo").append(')')
    }

    /**
     * A property given as JSON null throws instead of falling back to its default, while a missing
     * key takes the default; a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): TaskInfo {
        var icon: String? = null
        var descPre: String? = null
        var descMid: String? = null
        var descSuf: String? = null
        var label: Label? = null
        var title: String? = null
        var number: String? = null
        var clazzNumber: String? = null
        var teacherList: List<Teacher>? = null
        var taskList: List<Task>? = null
        var button: Button? = null
        // Starts with every bit set; bit i is cleared once option i has been read with a non-null
        // value, and a set bit later tells the constructor to use that property's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Yields the matching index in options, or -1 for any name not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                            "icon", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    descPre = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("descPre",
                            "descPre", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    descMid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("descMid",
                            "descMid", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    descSuf = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("descSuf",
                            "descSuf", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    label = labelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                            "label", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                            "number", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    clazzNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    teacherList = listOfTeacherAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teacherList", "teacherList", reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    taskList = listOfTaskAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskList", "taskList", reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    button = buttonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("button", "button", reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All eleven properties were present, so the primary constructor can be used directly.
        if (mask0 == -2048) {
            // Each cast succeeds because a cleared bit means the matching local was assigned a
            // non-null value.
            return TaskInfo(
                icon = icon as String,
                descPre = descPre as String,
                descMid = descMid as String,
                descSuf = descSuf as String,
                label = label as Label,
                title = title as String,
                number = number as String,
                clazzNumber = clazzNumber as String,
                teacherList = teacherList as List<Teacher>,
                taskList = taskList as List<Task>,
                button = button as Button
            )
        }
        // Read the volatile field once into a local so the null check and the later use see the
        // same reference.
        val localConstructor: Constructor<TaskInfo>? = constructorRef
        return if (localConstructor == null) {
            // This constructor takes the eleven properties, then the int mask whose set bits
            // select defaults, then a marker argument passed as null. Example: if only icon and
            // title arrive, mask0 is -1 with bits 0x1 and 0x20 cleared, i.e. -34, so the other
            // nine properties receive their declared defaults.
            val constructor = TaskInfo::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Label::class.java,
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    List::class.java, Button::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            // Concurrent first calls may each look the constructor up; they store the same
            // declared constructor, so either result serves later calls.
            this.constructorRef = constructor
            constructor.newInstance(icon, descPre, descMid, descSuf, label, title, number,
                    clazzNumber, teacherList, taskList, button, mask0, null)
        } else {
            localConstructor.newInstance(icon, descPre, descMid, descSuf, label, title, number,
                    clazzNumber, teacherList, taskList, button, mask0, null)
        }
    }

    /**
     * Writes every property, including ones still equal to their defaults, so no key is ever
     * omitted.
     */
    override fun toJson(writer: JsonWriter, value_: TaskInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("descPre")
        stringAdapter.toJson(writer, value_.descPre)
        writer.name("descMid")
        stringAdapter.toJson(writer, value_.descMid)
        writer.name("descSuf")
        stringAdapter.toJson(writer, value_.descSuf)
        writer.name("label")
        labelAdapter.toJson(writer, value_.label)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("number")
        stringAdapter.toJson(writer, value_.number)
        writer.name("clazzNumber")
        stringAdapter.toJson(writer, value_.clazzNumber)
        writer.name("teacherList")
        listOfTeacherAdapter.toJson(writer, value_.teacherList)
        writer.name("taskList")
        listOfTaskAdapter.toJson(writer, value_.taskList)
        writer.name("button")
        buttonAdapter.toJson(writer, value_.button)
        writer.endObject()
    }
}
