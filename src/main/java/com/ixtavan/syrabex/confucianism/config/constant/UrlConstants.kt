/*
 * Collects relative paths of H5 pages, such as the camp report, reservation and order pages, as
 * compile-time string constants.
 */
package com.ixtavan.syrabex.confucianism.config.constant

/**
 * Description: UrlConstants
 */
object UrlConstants {
    //h5相关 常用URL
    const val H5_URL_CAMP_REPORT = "/studyReport/campReport"
    const val H5_URL_COURSE_RESERVE = "/camp/reserveAgain"
    const val H5_URL_CAMP_RESERVE = "/camp/reserve"//预约试听营预约页面
    const val H5_URL_CAMP_EN_RESERVE = "/camp/reserveListEN"
    const val H5_URL_MYORDER = "/order"//我的订单


}
