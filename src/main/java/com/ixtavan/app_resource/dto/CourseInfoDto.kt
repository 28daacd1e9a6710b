package com.ixtavan.app_resource.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * One course of the study pages (day list, catalogue), as the server sends it; passed between
 * screens as the "course_info" extra. Members are those its readers use: ids, names, cover,
 * open/live state and progress.
 */
@Parcelize
data class CourseInfoDto(
    @SerializedName("courseTableId") var courseTableId: Int = 0,
    @SerializedName("courseId") var courseId: Int = 0,
    @SerializedName("courseName") var courseName: String = "",
    @SerializedName("subjectId") var subjectId: Int = 0,
    @SerializedName("courseType") var courseType: Int = 0,
    @SerializedName("courseTypeName") var courseTypeName: String = "",
    @SerializedName("courseTypeGIOName") var courseTypeGIOName: String = "",
    @SerializedName("courseTableShowName") var courseTableShowName: String = "",
    @SerializedName("courseStartTimeStr") var courseStartTimeStr: String = "",
    @SerializedName("courseCover") var courseCover: String = "",
    /** A local drawable used instead of courseCover when above 0. */
    var courseCoverId: Int = 0,
    @SerializedName("courseIdxWeekName") var courseIdxWeekName: String = "",
    @SerializedName("monthName") var monthName: String = "",
    @SerializedName("clazzLessonTimeDisplay") var clazzLessonTimeDisplay: String = "",
    @SerializedName("weekReportUrl") var weekReportUrl: String = "",
    /** 0: not open yet, 1: open. */
    @SerializedName("isOpen") var isOpen: Int = 0,
    @SerializedName("isEnd") var isEnd: Boolean = false,
    @SerializedName("isLive") var isLive: Boolean = false,
    @SerializedName("isSys") var isSys: Int = 0,
    /** 0-100; 100 and above is completed. */
    @SerializedName("learnProgress") var learnProgress: Int = 0,
    @SerializedName("liveSmallClassState") var liveSmallClassState: Int = 0,
    @SerializedName("liveRoomVersion") var liveRoomVersion: Int = 0,
    @SerializedName("liveStatus") var liveStatus: Int = 0,
    @SerializedName("liveStartTime") var liveStartTime: Long = 0L,
    @SerializedName("resourceUrl") var resourceUrl: String = "",
    @SerializedName("roomId") var roomId: String = "",
    /** Start of the lesson, epoch ms. */
    @SerializedName("openTime") var openTime: Long = 0L,
    @SerializedName("campStartTime") var campStartTime: String = "",
    @SerializedName("resourceH5") var resourceH5: String = "",
    @SerializedName("resourceVersion") var resourceVersion: Long = 0L,
    @SerializedName("resourceMd5") var resourceMd5: String = "",
    @SerializedName("weekCourseId") var weekCourseId: Int = 0,
    /** Zero-based index of the lesson in its week. */
    @SerializedName("localCourseIndex") var localCourseIndex: Int = 0,
    /** One-based index of the lesson in its week, as the server sends it. */
    @SerializedName("courseIndex") var courseIndex: Int = 0,
    /** A parents' preparation lesson rather than a child's lesson. */
    @SerializedName("isParentPrepare") var isParentPrepare: Boolean = false,
    /** Where the course was opened from; 1 is the expansion area. */
    @SerializedName("source") var source: Int = 0,
    /** Which card shows this course in a card list (CardManager's code). */
    @SerializedName("cardCode") override var cardCode: Int = 0,
    /** Which list the course was put in by the app (1: the third catalogue's month lists). */
    @SerializedName("dtoFrom") var dtoFrom: Int = 0,
    /** A group class's class and lesson numbers, as the server sends them (its card opens the lesson with them). */
    @SerializedName("clazzNumber") var clazzNumber: String = "",
    @SerializedName("clazzLessonNumber") var clazzLessonNumber: String = ""
) : Parcelable, Serializable, CardDto {

    companion object {
        /** The source as it appears in a course's identifier: 1 is the expansion area, any other value a regular course. */
        @JvmStatic
        fun getSourceString(source: Int): String = if (source == 1) "expansion" else "course"
    }
}
