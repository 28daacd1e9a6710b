/*
 * Holds one string constant that names a page to navigate to.
 */
package com.ixtavan.syrabex.confucianism.utils

object JumpPageConstants {

    //月主题课信息页
    const val ACTIVITY_MONTH_THEME_COURSE_PAGE_INFO = "activity_month_theme_course_page_info"
}
