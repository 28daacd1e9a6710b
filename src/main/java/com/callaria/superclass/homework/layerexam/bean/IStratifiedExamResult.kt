/*
 * Contract a result screen reads: head score data, enrolled or unenrolled class data, and flags
 * for enrollment, transfer eligibility and passing.
 */
package com.callaria.superclass.homework.layerexam.bean

interface IStratifiedExamResult {
    /**
     * 成绩头部信息
     */
    val headData: StratifiedExamResultHeadData

    /**
     * 是否报名了
     */
    fun isEnroll(): Boolean

    /**
     * 报名班级信息
     */
    val enrollData: StratifiedExamResultEnrolledData

    /**
     * 未报名班级信息
     */
    val unEnrollData: StratifiedExamResultUnEnrolledData

    /**
     * 是否可以转班
     */
    fun canTransferClass(): Boolean

    /**
     * 是否通过考试
     */
    fun isPassExam(): Boolean
}
