/*
 * Callbacks a course card uses to book, cancel a booking or start a replay.
 */
package com.ixtavan.syrabex.confucianism.ui.book.view

interface ICourseBookListener {
    /**
     * 真正预约课程
     */
    fun book()

    /**
     * 手动取消预约
     */
    fun cancelBook()

    /**
     * 去回放
     */
    fun toReplay()
}
