/*
 * Holds a show time alongside pre-show and after-hide times.
 */
package com.ixtavan.syrabex.course.ui.living.data

class ShowPoint(
    val showTime: Long,
    val preShowTime: Long,
    val afterHideTime: Long
) {
}
