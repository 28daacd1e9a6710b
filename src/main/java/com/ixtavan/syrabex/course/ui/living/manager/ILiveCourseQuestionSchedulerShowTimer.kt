package com.ixtavan.syrabex.course.ui.living.manager

/**
 * 课堂问答倒计时配置
 * */
interface ILiveCourseQuestionSchedulerShowTimer {

    /**
     * 恢复或开始计时
     * @param safeTime 当前时刻服务器时间
     * @param startTime 计时开始时间（非安全时刻）
     * @param endTime 计时结束时刻（非安全时刻）
     * @param listener 倒计时回调
     * */
    fun startTimer(safeTime: Long, startTime: Long, endTime: Long, listener: LiveCourseQuestionSchedulerShowTimer.TimerListener)

    /**
     * 释放倒计时讯息
     * */
    fun release()

    /**
     * 暂停倒计时
     * */
    fun pauseTimer()
}
