/*
 * Study-screen card page carrying an optional course page, which stays null until it is set.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto

import com.ixtavan.common_library.card.CardPageInfo

class StudyFragmentCardPageInfo : CardPageInfo() {
    var coursePageInfo: CoursePageInfo? = null

}
