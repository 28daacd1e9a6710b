/*
 * fromJson reads the object once and matches each name to its index in options. Indices 0 to 6 are
 * the seven string fields, collected into an array; 7 and 8 are the nested subject and teacher
 * objects; unknown names are skipped. When the object closes, every slot still empty takes its
 * value from a default-constructed TeacherHallDataInfo. toJson writes all nine fields in the same
 * order as options, writing the strings by position.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi's adapter for [TeacherHallDataInfo] (the one its @JsonClass names): a missing field keeps the
 * class's default; an explicit null is refused, as for the other generated adapters of these models.
 */
class TeacherHallDataInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TeacherHallDataInfo>() {
    /**
     * The order matters: fromJson's index branches and toJson's string loop both rely on the seven
     * strings coming first, in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "videoId", "videoName", "videoCoverUrl", "videoDuration", "baseView", "baseStar",
        "teacherHallLandingPageUrl", "subjectVO", "teacherVO"
    )

    /**
     * This one String adapter serves all seven string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "videoId")

    private val subjectVOAdapter: JsonAdapter<SubjectVO> = moshi.adapter(SubjectVO::class.java, emptySet(), "subjectVO")

    private val teacherVOAdapter: JsonAdapter<TeacherVO> = moshi.adapter(TeacherVO::class.java, emptySet(), "teacherVO")

    override fun toString(): String = "GeneratedJsonAdapter(TeacherHallDataInfo)"

    override fun fromJson(reader: JsonReader): TeacherHallDataInfo {
        // Slot i holds the value for options name i, and null means that name was not seen.
        val strings = arrayOfNulls<String>(7)
        var subjectVO: SubjectVO? = null
        var teacherVO: TeacherVO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching option's index, or -1 for an unknown name. For
            // example, "extra" gives -1, and its whole value, nested objects included, is skipped.
            when (val index = reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                in 0..6 -> strings[index] = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(options.strings()[index], options.strings()[index], reader)
                7 -> subjectVO = subjectVOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subjectVO", "subjectVO", reader)
                8 -> teacherVO = teacherVOAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("teacherVO", "teacherVO", reader)
            }
        }
        reader.endObject()
        // Absent fields take their values from here, so the defaults come from the data class
        // itself. For example, {"videoId":"v1"} keeps v1 as the videoId and takes every other
        // field from this instance.
        val defaults = TeacherHallDataInfo()
        return TeacherHallDataInfo(
            videoId = strings[0] ?: defaults.videoId,
            videoName = strings[1] ?: defaults.videoName,
            videoCoverUrl = strings[2] ?: defaults.videoCoverUrl,
            videoDuration = strings[3] ?: defaults.videoDuration,
            baseView = strings[4] ?: defaults.baseView,
            baseStar = strings[5] ?: defaults.baseStar,
            teacherHallLandingPageUrl = strings[6] ?: defaults.teacherHallLandingPageUrl,
            subjectVO = subjectVO ?: defaults.subjectVO,
            teacherVO = teacherVO ?: defaults.teacherVO,
        )
    }

    override fun toJson(writer: JsonWriter, value_: TeacherHallDataInfo?) {
        // A null value is refused; a caller that needs to write null must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The values are listed in options order, so name i pairs with value i.
        val values = listOf(
            value_.videoId, value_.videoName, value_.videoCoverUrl, value_.videoDuration,
            value_.baseView, value_.baseStar, value_.teacherHallLandingPageUrl
        )
        values.forEachIndexed { i, v ->
            writer.name(options.strings()[i])
            stringAdapter.toJson(writer, v)
        }
        writer.name("subjectVO")
        subjectVOAdapter.toJson(writer, value_.subjectVO)
        writer.name("teacherVO")
        teacherVOAdapter.toJson(writer, value_.teacherVO)
        writer.endObject()
    }
}
