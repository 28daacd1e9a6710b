/*
 * Course card for the expansion screen, built as a mutable bean whose fields are set after
 * construction. It reports a card code through CardDto and converts itself into course-info and
 * picture models. The card code is either set explicitly or, when left at 0, derived from the
 * course type. getPictureModel builds a CourseInfoDto through getCourseInfoDto and passes it to
 * CourseInfoUtil to get the resource key. Both conversions copy the same resource URL, version,
 * MD5 and H5 fields.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.dto.response

import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.syrabex.confucianism.bean.PictureModel
import com.ixtavan.syrabex.course.data.CourseInfoUtil

class ExpansionCourseDto : CardDto {

    var courseId: Int = 0
    var courseTypeId: Int = 0
    var isFree: Boolean = false
    var isOpen: Boolean = false
    var learnProcess: Int = 0
    var localCourseIndex: Int = 0
    var weekCourseId: Int = 0
    var resourceVersion: Long = 0
    var courseCoverUrl: String = ""
    var courseName = ""
    var sessionVideoLength = ""
    var sessionVideoUrl = ""
    var sessionVideoVodId = ""
    var resourceUrl: String = ""
    var resourceH5: String = ""
    var resourceMd5: String = ""

    /**
     * Zero means unset, so the cardCode getter derives a code from courseTypeId instead.
     */
    private var mCardCode: Int = 0
    var spanCnt = 1

    fun setCardCode(cardCode: Int) {
        this.mCardCode = cardCode
    }

    // Without an explicit card code, derive it from the course type
    override val cardCode: Int get() {
        var cardCode = mCardCode
        if (cardCode == 0) {
            // Types 12 and 13 each map to their own code, 33 and 34 share one code, and any other
            // type yields 0; for example, type 34 with no explicit code gives 10024.
            when (courseTypeId) {
                12 -> cardCode = 10025
                13 -> cardCode = 10039
                33,
                34 -> {
                    cardCode = 10024
                }
                else -> {
                    cardCode = 0
                }
            }
        }
        return cardCode
    }

    fun getCourseInfoDto(): CourseInfoDto {
        val courseInfoDto = CourseInfoDto()
        courseInfoDto.courseId = courseId
        courseInfoDto.courseCover = courseCoverUrl
        courseInfoDto.courseName = courseName
        courseInfoDto.resourceUrl = resourceUrl
        courseInfoDto.resourceH5 = resourceH5
        courseInfoDto.resourceVersion = resourceVersion
        courseInfoDto.resourceMd5 = resourceMd5
        courseInfoDto.weekCourseId = weekCourseId
        courseInfoDto.localCourseIndex = localCourseIndex
        // The source is fixed at 1 for every DTO built here.
        courseInfoDto.source = 1
        return courseInfoDto
    }

    fun getPictureModel(): PictureModel {
        val pictureModel = PictureModel()
        pictureModel.bookName = courseName
        pictureModel.picBookId = courseId
        pictureModel.resourceUrl = resourceUrl
        pictureModel.resourceVersion = resourceVersion
        pictureModel.resourceMd5 = resourceMd5
        pictureModel.resourceH5 = resourceH5
        // The key is the name of the base info that CourseInfoUtil looks up from this course's
        // info DTO.
        pictureModel.resourceKey = CourseInfoUtil.getCourseBaseInfo(getCourseInfoDto()).name
        return pictureModel
    }
}
