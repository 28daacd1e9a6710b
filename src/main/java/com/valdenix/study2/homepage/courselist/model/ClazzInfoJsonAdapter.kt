/*
 * Converts between JSON objects and ClazzInfo values with Moshi, reading and writing the same 22
 * keys. fromJson walks the object once and matches each key against a fixed options table. It
 * decodes values through shared boolean, string, int and Teachers adapters and records in a bit
 * mask which keys were seen. When every key was seen it calls the ClazzInfo constructor directly;
 * otherwise it looks up the Kotlin defaults constructor by reflection, caches it, and passes the
 * mask so absent properties take their declared defaults. toJson writes every property back, so
 * its output carries every key that fromJson looks for.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Takes the Moshi instance only to look up the four delegate adapters once, at construction;
 * per-call parsing state lives in fromJson locals, and the only mutable field is the cached
 * constructor.
 */
class ClazzInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ClazzInfo>() {

    /**
     * The position of each name here is the index selectName returns, and that index is both the
     * when branch and the mask bit in fromJson, so inserting or reordering a name means
     * renumbering both; index 17 is the JSON key teacherInfo, which maps to the teachers property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ams",
        "clazzName",
        "clazzNumber",
        "expireTime",
        "expiredFlag",
        "finishFlag",
        "introduction",
        "lessonCountDesc",
        "nextLessonDateTime",
        "nextLessonTime",
        "schoolYear",
        "season",
        "studyStatus",
        "subClazzNumber",
        "subject",
        "subjectId",
        "subjectTitle",
        "teacherInfo",
        "videoType",
        "subjectIcon",
        "clazzCardType",
        "clazzPattern"
    )
    /**
     * One adapter per value type is shared by every property of that type; the primitive Boolean
     * type is requested, and the name passed is the first property that uses it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType, emptySet(),
            "ams"
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "clazzName")
    /**
     * Shared by subjectId, clazzCardType and clazzPattern.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "subjectId")

    /**
     * Named after the teachers property, while the key read and written for it is teacherInfo.
     */
    private val teachersAdapter: JsonAdapter<Teachers> =
        moshi.adapter(Teachers::class.java, emptySet(), "teachers")

    /** Cached synthetic defaults constructor, used when some fields are missing from the JSON. */
    @Volatile
    private var constructorRef: Constructor<ClazzInfo>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ClazzInfo)"
    }

    /**
     * Keys may arrive in any order, a repeated key overwrites the earlier value, and keys not in
     * the options table are skipped.
     */
    override fun fromJson(reader: JsonReader): ClazzInfo {
        // Primitive-typed locals start at false or 0 rather than null because the reflective
        // constructor call below unboxes them, and a null for a primitive parameter would make
        // newInstance throw; that value is ignored whenever the mask bit says the key was absent.
        var ams: Boolean? = false
        var clazzName: String? = null
        var clazzNumber: String? = null
        var expireTime: String? = null
        var expiredFlag: Boolean? = false
        var finishFlag: Boolean? = false
        var introduction: String? = null
        var lessonCountDesc: String? = null
        var nextLessonDateTime: String? = null
        var nextLessonTime: String? = null
        var schoolYear: String? = null
        var season: String? = null
        var studyStatus: String? = null
        var subClazzNumber: String? = null
        var subject: String? = null
        var subjectId: Int? = 0
        var subjectTitle: String? = null
        var teachers: Teachers? = null
        var videoType: String? = null
        var subjectIcon: String? = null
        var clazzCardType: Int? = 0
        var clazzPattern: Int? = 0
        // Each cleared bit marks a field that was present in the JSON
        var mask0 = -1

        // beginObject throws if the next token does not open an object, so a JSON array or
        // primitive fails before any field is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the options index of a known key, or -1 for a key not in the
            // table.
            when (reader.selectName(options)) {
                0 -> {
                    // A present key holding JSON null throws instead of keeping the default,
                    // because no property accepts null; the error names the property and the JSON
                    // key.
                    ams = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("ams", "ams", reader)
                    // Clears bit 0; bit n always pairs with options index n, so for example
                    // subjectId at index 15 clears 1 shl 15, which is 0x8000.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    clazzName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clazzName", "clazzName", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    clazzNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    expireTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expireTime", "expireTime", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    expiredFlag = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("expiredFlag", "expiredFlag", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    finishFlag = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("finishFlag", "finishFlag", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    introduction = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("introduction", "introduction", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    lessonCountDesc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lessonCountDesc", "lessonCountDesc", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    nextLessonDateTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nextLessonDateTime", "nextLessonDateTime", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    nextLessonTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nextLessonTime", "nextLessonTime", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    schoolYear = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("schoolYear", "schoolYear", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    season = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("season", "season", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    studyStatus = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("studyStatus", "studyStatus", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    subClazzNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subClazzNumber", "subClazzNumber", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    subject = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subject", "subject", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    // The int adapter reads through nextInt, so a fractional or out-of-range
                    // number fails rather than being truncated.
                    subjectId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subjectId", "subjectId", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    subjectTitle = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subjectTitle", "subjectTitle", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    // Reports teachers as the property and teacherInfo as the JSON key, unlike the
                    // other branches, where the two names are the same.
                    teachers = teachersAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "teachers", "teacherInfo", reader
                        )
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    videoType = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("videoType", "videoType", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    subjectIcon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subjectIcon", "subjectIcon", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    clazzCardType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clazzCardType", "clazzCardType", reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    clazzPattern = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("clazzPattern", "clazzPattern", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                -1 -> {
                    // Unknown keys are consumed name first and then value, so the loop stays
                    // aligned on the next key; skipValue discards a nested object or array whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject needs the reader to be at the close of the object, which hasNext returning
        // false guarantees.
        reader.endObject()
        // All 22 fields present: call the primary constructor directly
        if (mask0 == 0xffc00000.toInt()) {
            // Each cast is to a non-null type and cannot fail here, because a bit is cleared only
            // after a non-null value has been assigned to its local.
            return ClazzInfo(
                ams = ams as Boolean,
                clazzName = clazzName as String,
                clazzNumber = clazzNumber as String,
                expireTime = expireTime as String,
                expiredFlag = expiredFlag as Boolean,
                finishFlag = finishFlag as Boolean,
                introduction = introduction as String,
                lessonCountDesc = lessonCountDesc as String,
                nextLessonDateTime = nextLessonDateTime as String,
                nextLessonTime = nextLessonTime as String,
                schoolYear = schoolYear as String,
                season = season as String,
                studyStatus = studyStatus as String,
                subClazzNumber = subClazzNumber as String,
                subject = subject as String,
                subjectId = subjectId as Int,
                subjectTitle = subjectTitle as String,
                teachers = teachers as Teachers,
                videoType = videoType as String,
                subjectIcon = subjectIcon as String,
                clazzCardType = clazzCardType as Int,
                clazzPattern = clazzPattern as Int
            )
        }
        // The defaults constructor takes the 22 property types, then an Int mask, then the marker
        // type. The reflective lookup is costly, so the result is stored in the volatile field.
        // Two threads may both look it up on first use, and later calls reuse whichever result was
        // stored.
        val localConstructor: Constructor<ClazzInfo> = this.constructorRef
            ?: ClazzInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Teachers::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Passes mask0 as the mask and null for the marker. Each set bit among the low 22 makes
        // the constructor ignore the passed value and use that property's default, so nulls in
        // absent String or Teachers slots never reach the object. Exceptions thrown inside the
        // constructor arrive wrapped in InvocationTargetException.
        return localConstructor.newInstance(
            ams,
            clazzName,
            clazzNumber,
            expireTime,
            expiredFlag,
            finishFlag,
            introduction,
            lessonCountDesc,
            nextLessonDateTime,
            nextLessonTime,
            schoolYear,
            season,
            studyStatus,
            subClazzNumber,
            subject,
            subjectId,
            subjectTitle,
            teachers,
            videoType,
            subjectIcon,
            clazzCardType,
            clazzPattern,
            mask0,
            null
        )
    }

    /**
     * Writes the value as one object holding all 22 keys in options order. Null is refused because
     * this adapter handles the non-null type, and wrapping it with nullSafe() makes null write as
     * JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: ClazzInfo?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // The key names written here must match the options table, teacherInfo included, or a
        // written object would not read back into the same properties.
        writer.beginObject()
        writer.name("ams")
        // No key is left out for a default value, so even an instance built entirely from defaults
        // writes every key.
        booleanAdapter.toJson(writer, value_.ams)
        writer.name("clazzName")
        stringAdapter.toJson(writer, value_.clazzName)
        writer.name("clazzNumber")
        stringAdapter.toJson(writer, value_.clazzNumber)
        writer.name("expireTime")
        stringAdapter.toJson(writer, value_.expireTime)
        writer.name("expiredFlag")
        booleanAdapter.toJson(writer, value_.expiredFlag)
        writer.name("finishFlag")
        booleanAdapter.toJson(writer, value_.finishFlag)
        writer.name("introduction")
        stringAdapter.toJson(writer, value_.introduction)
        writer.name("lessonCountDesc")
        stringAdapter.toJson(writer, value_.lessonCountDesc)
        writer.name("nextLessonDateTime")
        stringAdapter.toJson(writer, value_.nextLessonDateTime)
        writer.name("nextLessonTime")
        stringAdapter.toJson(writer, value_.nextLessonTime)
        writer.name("schoolYear")
        stringAdapter.toJson(writer, value_.schoolYear)
        writer.name("season")
        stringAdapter.toJson(writer, value_.season)
        writer.name("studyStatus")
        stringAdapter.toJson(writer, value_.studyStatus)
        writer.name("subClazzNumber")
        stringAdapter.toJson(writer, value_.subClazzNumber)
        writer.name("subject")
        stringAdapter.toJson(writer, value_.subject)
        writer.name("subjectId")
        intAdapter.toJson(writer, value_.subjectId)
        writer.name("subjectTitle")
        stringAdapter.toJson(writer, value_.subjectTitle)
        // teachers is written under teacherInfo, the key that fromJson matches at index 17.
        writer.name("teacherInfo")
        teachersAdapter.toJson(writer, value_.teachers)
        writer.name("videoType")
        stringAdapter.toJson(writer, value_.videoType)
        writer.name("subjectIcon")
        stringAdapter.toJson(writer, value_.subjectIcon)
        writer.name("clazzCardType")
        intAdapter.toJson(writer, value_.clazzCardType)
        writer.name("clazzPattern")
        intAdapter.toJson(writer, value_.clazzPattern)
        writer.endObject()
    }


}
