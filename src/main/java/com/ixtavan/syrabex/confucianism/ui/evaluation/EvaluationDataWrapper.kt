/*
 * Carries the state that the evaluation chain passes from task to task: the question list, the
 * matched question and chosen answer, results per question and course information.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation

import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.AnswerDto
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.QuestionDto
import com.ixtavan.syrabex.confucianism.ui.receiveCourse.ReceiveCourseDto
import java.util.concurrent.ConcurrentHashMap

/**
 * resultMap is a ConcurrentHashMap, so it rejects null keys and null values.
 */
class EvaluationDataWrapper {

    /**
     * 当前匹配的问题
     */
    var matchQuestion: QuestionDto? = null

    /**
     * 全局题目列表
     */
    var questionList: MutableList<QuestionDto> = mutableListOf()

    /**
     * 当前匹配用户选中的答案
     */
    var matchSelectedAnswer: AnswerDto? = null

    /***
     * 答题结果
     * key为questionId， Map [key = answerId]
     */
    val resultMap: MutableMap<Int, Map<Int, AnswerDto>> = ConcurrentHashMap()

    /**
     * 领取课程信息
     */
    var receiveCourseDto: ReceiveCourseDto = ReceiveCourseDto()
}
