/*
 * Lists the course menu kinds, each paired with an integer code, and fromInt turns such a code
 * back into its constant.
 */
package com.valdenix.study2.homepage.common

enum class CourseMenuType(val type: Int) {
    // 普通的网课
    NET_DOWNLOAD_COURSE(1),
    // 冲刺试听网课
    NET_VIDEO_COURSE(2),
    // 公示校网课
    NET_GSX_COURSE(3),
    // 已隐藏的网课
    NET_ALREADY_HIDE_COURSE(4),
    // 资料下载
    NET_COURSE_MATERIALS(5)
    ;

    companion object {
        /**
         * Codes 1 to 5 map to their matching constants; any other value, such as 0 or 9, falls
         * back to NET_DOWNLOAD_COURSE.
         */
        fun fromInt(intType: Int): CourseMenuType {
            return when (intType) {
                1 -> NET_DOWNLOAD_COURSE
                2 -> NET_VIDEO_COURSE
                3 -> NET_GSX_COURSE
                4 -> NET_ALREADY_HIDE_COURSE
                5 -> NET_COURSE_MATERIALS
                else -> NET_DOWNLOAD_COURSE
            }
        }
    }
}
