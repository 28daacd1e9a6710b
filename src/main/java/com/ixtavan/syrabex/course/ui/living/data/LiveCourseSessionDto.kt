/*
 * Holds one live-course session, with its type, id, name, question list and
 * LiveCourseLateSalutationDto, all non-null by default.
 */
package com.ixtavan.syrabex.course.ui.living.data

import java.io.Serializable

/*
* 直播环节的业务实体
* */
class LiveCourseSessionDto: Serializable {
    var sessionType: Int = 0
    var sessionId = ""
    var sessionName = ""
    var questionList = mutableListOf<LiveCourseQuestionDto>()
    var salutationInfo = LiveCourseLateSalutationDto()
}
