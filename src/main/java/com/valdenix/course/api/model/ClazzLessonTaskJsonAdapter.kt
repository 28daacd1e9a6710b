/*
 * Converts ClazzLessonTask objects to and from JSON objects with Moshi. Each field goes through a
 * per-type adapter that the Moshi instance supplies once, when the adapter is built. fromJson
 * matches each key to an index in options, rejects explicit nulls, and clears one bit of a mask
 * for each field it reads. It then builds the object either with the plain constructor, when all
 * 19 fields were seen, or with a cached reflective constructor that fills the missing ones from
 * their defaults. toJson writes all 19 fields back under the same JSON names, so the output can be
 * read again by fromJson.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Kotlin-style adapter: needs a Moshi that can supply adapters for Label, Teacher, Task,
 * TopButton, Avator, TaskLeading and SubjectInfo, or construction fails here rather than on first
 * use.
 */
class ClazzLessonTaskJsonAdapter(moshi: Moshi) : JsonAdapter<ClazzLessonTask>() {
    @Volatile
    private var constructorRef: Constructor<ClazzLessonTask>? = null

    /**
     * The position of each name is the index that selectName returns, and fromJson's branches
     * depend on it, so reordering or inserting names changes which field a key fills; indices 8,
     * 11 and 12 use JSON names that differ from the property names.
     */
    private val options = JsonReader.Options.of("clazzLessonTrackingType", "clazzLessonTaskType", "label",
            "title", "number", "clazzNumber", "teacherList", "taskList", "clazzLessonTaskBaseList",
            "isShow", "startTimeTitle", "button", "avatar", "descPre", "descMid", "descSuf",
            "stampTime", "taskLeading", "subjectInfo")
    /**
     * Shared by all eight String fields (indices 0, 3, 4, 5, 10, 13, 14, 15) in both directions.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
            "clazzLessonTrackingType")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(),
            "clazzLessonTaskType")
    private val labelAdapter = moshi.adapter<Label>(Label::class.java, emptySet(), "label")
    private val listOfTeacherAdapter = moshi.adapter<List<Teacher>>(Types.newParameterizedType(
            List::class.java, Teacher::class.java), emptySet(), "teacherList")
    /**
     * Shared by taskList and the clazzLessonTaskBaseList key, since both decode to List<Task>.
     */
    private val listOfTaskAdapter = moshi.adapter<List<Task>>(Types.newParameterizedType(List::class.java,
            Task::class.java), emptySet(), "taskList")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isShow")
    private val topButtonAdapter = moshi.adapter<TopButton>(TopButton::class.java, emptySet(),
            "topButton")
    private val avatorAdapter = moshi.adapter<Avator>(Avator::class.java, emptySet(), "avator")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "stampTime")
    private val taskLeadingAdapter = moshi.adapter<TaskLeading>(TaskLeading::class.java, emptySet(),
            "taskLeading")
    private val subjectInfoAdapter = moshi.adapter<SubjectInfo>(SubjectInfo::class.java,
            emptySet(), "subjectInfo")

    /**
     * The capacity 37 is the exact length of "GeneratedJsonAdapter(ClazzLessonTask)": 21 + 15 + 1
     * characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ClazzLessonTask").append(')') }

    /**
     * Reads one JSON object in a single pass; absent keys leave their bit set in mask, explicit
     * nulls throw, and unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): ClazzLessonTask {
        var clazzLessonTrackingType: String? = null
        // The non-null 0, false and 0L placeholders exist so that the primitive int, boolean and
        // long parameters of the reflective constructor never receive null; when the field is
        // absent, its mask bit makes the constructor use the declared default instead.
        var clazzLessonTaskType: Int? = 0
        var label: Label? = null
        var title: String? = null
        var number: String? = null
        var clazzNumber: String? = null
        var teacherList: List<Teacher>? = null
        var taskList: List<Task>? = null
        var courseTaskList: List<Task>? = null
        var isShow: Boolean? = false
        var startTimeTitle: String? = null
        var topButton: TopButton? = null
        var avator: Avator? = null
        var descPre: String? = null
        var descMid: String? = null
        var descSuf: String? = null
        var stampTime: Long? = 0L
        var taskLeading: TaskLeading? = null
        var subjectInfo: SubjectInfo? = null
        // All bits start set; reading the key at index i clears bit 1 shl i, for example index 2
        // (label) turns -1 into 0xFFFFFFFB.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the index of the current name in options, or -1 when it is not one of the 19
            // names.
            when (reader.selectName(options)) {
                0 -> {
                    clazzLessonTrackingType = stringAdapter.fromJson(reader)
                    // A present key with a JSON null raises a JsonDataException naming both the
                    // property and the JSON key, unlike an absent key, which only leaves the mask
                    // bit set.
                    if (clazzLessonTrackingType == null)
                        throw Util.unexpectedNull("clazzLessonTrackingType", "clazzLessonTrackingType", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    clazzLessonTaskType = intAdapter.fromJson(reader)
                    if (clazzLessonTaskType == null)
                        throw Util.unexpectedNull("clazzLessonTaskType", "clazzLessonTaskType", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    label = labelAdapter.fromJson(reader)
                    if (label == null) throw Util.unexpectedNull("label", "label", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    number = stringAdapter.fromJson(reader)
                    if (number == null) throw Util.unexpectedNull("number", "number", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    clazzNumber = stringAdapter.fromJson(reader)
                    if (clazzNumber == null)
                        throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    teacherList = listOfTeacherAdapter.fromJson(reader)
                    if (teacherList == null)
                        throw Util.unexpectedNull("teacherList", "teacherList", reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    taskList = listOfTaskAdapter.fromJson(reader)
                    if (taskList == null) throw Util.unexpectedNull("taskList", "taskList", reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    courseTaskList = listOfTaskAdapter.fromJson(reader)
                    if (courseTaskList == null)
                        // The first argument is the Kotlin property name and the second the JSON
                        // key, which differ for this field.
                        throw Util.unexpectedNull("courseTaskList", "clazzLessonTaskBaseList",
                                reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    isShow = booleanAdapter.fromJson(reader)
                    if (isShow == null)
                        throw Util.unexpectedNull("isShow", "isShow", reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    startTimeTitle = stringAdapter.fromJson(reader)
                    if (startTimeTitle == null)
                        throw Util.unexpectedNull("startTimeTitle", "startTimeTitle", reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    topButton = topButtonAdapter.fromJson(reader)
                    if (topButton == null)
                        // Property topButton is read from the JSON key "button".
                        throw Util.unexpectedNull("topButton", "button", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    avator = avatorAdapter.fromJson(reader)
                    if (avator == null)
                        // Property avator is read from the JSON key "avatar".
                        throw Util.unexpectedNull("avator", "avatar", reader)
                    mask = mask and 4096.inv()
                }
                13 -> {
                    descPre = stringAdapter.fromJson(reader)
                    if (descPre == null)
                        throw Util.unexpectedNull("descPre", "descPre", reader)
                    mask = mask and 8192.inv()
                }
                14 -> {
                    descMid = stringAdapter.fromJson(reader)
                    if (descMid == null)
                        throw Util.unexpectedNull("descMid", "descMid", reader)
                    mask = mask and 16384.inv()
                }
                15 -> {
                    descSuf = stringAdapter.fromJson(reader)
                    if (descSuf == null)
                        throw Util.unexpectedNull("descSuf", "descSuf", reader)
                    mask = mask and 32768.inv()
                }
                16 -> {
                    stampTime = longAdapter.fromJson(reader)
                    if (stampTime == null)
                        throw Util.unexpectedNull("stampTime", "stampTime", reader)
                    mask = mask and 65536.inv()
                }
                17 -> {
                    taskLeading = taskLeadingAdapter.fromJson(reader)
                    if (taskLeading == null)
                        throw Util.unexpectedNull("taskLeading", "taskLeading", reader)
                    mask = mask and 131072.inv()
                }
                18 -> {
                    subjectInfo = subjectInfoAdapter.fromJson(reader)
                    if (subjectInfo == null)
                        throw Util.unexpectedNull("subjectInfo", "subjectInfo", reader)
                    mask = mask and 262144.inv()
                }
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    // Consumes the whole value, including any nested object or array, so the
                    // reader stays positioned on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all 19 keys clears bits 0 through 18 and leaves only the upper 13 bits, which is
        // 0xfff80000; a repeated key overwrites the earlier value and leaves its bit cleared.
        return if (mask == 0xfff80000.toInt()) {
            // Each !! holds because every branch that cleared a bit also threw on null.
            ClazzLessonTask(
                    clazzLessonTrackingType = clazzLessonTrackingType!!,
                    clazzLessonTaskType = clazzLessonTaskType!!,
                    label = label!!,
                    title = title!!,
                    number = number!!,
                    clazzNumber = clazzNumber!!,
                    teacherList = teacherList!!,
                    taskList = taskList!!,
                    courseTaskList = courseTaskList!!,
                    isShow = isShow!!,
                    startTimeTitle = startTimeTitle!!,
                    topButton = topButton!!,
                    avator = avator!!,
                    descPre = descPre!!,
                    descMid = descMid!!,
                    descSuf = descSuf!!,
                    stampTime = stampTime!!,
                    taskLeading = taskLeading!!,
                    subjectInfo = subjectInfo!!
            )
        } else {
            // Kotlin's synthetic default-argument constructor takes the 19 properties in
            // declaration order, followed by an Int bitmask and a DefaultConstructorMarker; the
            // parameter types must match ClazzLessonTask exactly or getDeclaredConstructor throws.
            val localConstructor: Constructor<ClazzLessonTask> = this.constructorRef ?:
            ClazzLessonTask::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.java, Label::class.java, String::class.java, String::class.java,
                    String::class.java, List::class.java, List::class.java, List::class.java,
                    Boolean::class.java, String::class.java, TopButton::class.java, Avator::class.java,
                    String::class.java, String::class.java, String::class.java, Long::class.java,
                    TaskLeading::class.java, SubjectInfo::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask passed still has a bit set for each missing field, for example 0xfff80000
            // or 65536 when only stampTime is absent, so the constructor uses stampTime's default
            // and not the 0L placeholder; the final null fills the marker parameter.
            localConstructor.newInstance(
                    clazzLessonTrackingType,
                    clazzLessonTaskType,
                    label,
                    title,
                    number,
                    clazzNumber,
                    teacherList,
                    taskList,
                    courseTaskList,
                    isShow,
                    startTimeTitle,
                    topButton,
                    avator,
                    descPre,
                    descMid,
                    descSuf,
                    stampTime,
                    taskLeading,
                    subjectInfo,
                    mask,
                    null
            )
        }
    }

    /**
     * Writes every property on each call and omits none, in the same order as options and under
     * the same JSON names.
     */
    override fun toJson(writer: JsonWriter, value_: ClazzLessonTask?) {
        // Nulls are refused here rather than written as JSON null, so callers needing that must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clazzLessonTrackingType")
        stringAdapter.toJson(writer, value_.clazzLessonTrackingType)
        writer.name("clazzLessonTaskType")
        intAdapter.toJson(writer, value_.clazzLessonTaskType)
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
        // Written under the key that fromJson reads into courseTaskList, so output read back lands
        // in the same property.
        writer.name("clazzLessonTaskBaseList")
        listOfTaskAdapter.toJson(writer, value_.courseTaskList)
        writer.name("isShow")
        booleanAdapter.toJson(writer, value_.isShow)
        writer.name("startTimeTitle")
        stringAdapter.toJson(writer, value_.startTimeTitle)
        // Written as "button" and "avatar", matching option indices 11 and 12.
        writer.name("button")
        topButtonAdapter.toJson(writer, value_.topButton)
        writer.name("avatar")
        avatorAdapter.toJson(writer, value_.avator)
        writer.name("descPre")
        stringAdapter.toJson(writer, value_.descPre)
        writer.name("descMid")
        stringAdapter.toJson(writer, value_.descMid)
        writer.name("descSuf")
        stringAdapter.toJson(writer, value_.descSuf)
        writer.name("stampTime")
        longAdapter.toJson(writer, value_.stampTime)
        writer.name("taskLeading")
        taskLeadingAdapter.toJson(writer, value_.taskLeading)
        writer.name("subjectInfo")
        subjectInfoAdapter.toJson(writer, value_.subjectInfo)
        // Closes the object opened by beginObject; the writer itself checks that begin and end
        // calls are paired.
        writer.endObject()
    }
}
