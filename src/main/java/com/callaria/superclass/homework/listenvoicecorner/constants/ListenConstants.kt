/*
 * Shared constants for the listening-practice screens: intent extra keys, activity request codes,
 * practice and question type codes, answer-state codes, and the choices for continuing or
 * restarting a practice and for the submit prompt.
 */
package com.callaria.superclass.homework.listenvoicecorner.constants

object ListenConstants {

    const val KEY_PRACTICE_NUMBER = "practiceNumber"
    const val KEY_LOOK_PRACTICE_NUMBER = "lookPracticeNumber"
    const val KEY_LOOK_PRACTICE_TITLE = "lookPracticeTitle"
    const val KEY_LOOK_PRACTICE_SOURCE = "lookPracticeSource"

    const val KEY_DO_PRACTICE_TITLE = "doPracticeTitle"
    const val KEY_GRADE_ID = "gradeId"
    const val KEY_LEVEL_TYPE = "levelType"
    const val KEY_OPERATION_TYPE = "operationType"

    /**
     * The four request codes are distinct values, so a result handler can tell which screen
     * transition produced a result from the code alone.
     */
    const val REQUEST_CODE_PRACTICE_LIST_TO_DO_PRACTICE = 1003
    const val REQUEST_CODE_PRACTICE_LIST_TO_LOOK_ANALYSIS = 1004
    const val REQUEST_CODE_DO_PRACTICE_TO_LOOK_ANALYSIS = 1001
    const val REQUEST_CODE_LOOK_ANALYSIS_TO_DO_PRACTICE = 1002

    //练习类型
    const val DO_PRACTICE_STATUS = 1
    const val LOOK_PRACTICE_STATUS = 2


    /**
     * QUESTION_TYPE_SUBJECT below continues this numbering at 4, so all four question type codes
     * differ.
     */
    const val QUESTION_TYPE_SINGLE = 1
    const val QUESTION_TYPE_MULTIPLE = 2
    const val QUESTION_TYPE_INDEFINITE = 3

    //单选,多选只有这三个题型
    const val QUESTION_TYPE_SUBJECT = 4



    const val LISTEN_ERROR_CODE_330002: Int = 330002
    //题型选择状态获取
    const val UN_ANSWERED = 1//全未作答
    const val HALF_ANSWERED = 2//半作答
    const val ALL_ANSWERED = 3//全作答

    //继续作答    ,重新作答
    const val OPERATION_TYPE_CONTINUE = 1
    const val OPERATION_TYPE_RESTART = 2

    //底部点击提交按钮后的逻辑  返回    ,确认提交
    const val SUBMIT_OPERATE_TYPE_BACK = 1
    const val SUBMIT_OPERATE_TYPE_CONFIRM = 2



}
